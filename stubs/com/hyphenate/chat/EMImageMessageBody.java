// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): image message body (file, size, thumbnail).
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private final int width;
    private final int height;
    private final boolean sendOriginalImage;
    private String thumbnailLocalPath;

    public EMImageMessageBody(File imageFile, boolean sendOriginalImage) {
        super(imageFile);
        this.sendOriginalImage = sendOriginalImage;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        this.width = Math.max(options.outWidth, 0);
        this.height = Math.max(options.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * This stub gives the full image's remote URL as the thumbnail link, while the SDK gives a
     * separate thumbnail link made by its server.
     */
    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public void setThumbnailLocalPath(String path) {
        this.thumbnailLocalPath = path;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    @Override
    public String toString() {
        return "image:" + fileName + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl
                + ",size:" + width + "x" + height + (sendOriginalImage ? ",original" : "");
    }
}
