// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): body of a message that carries a file.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {

    protected String fileName;
    protected String localUrl;
    protected String remoteUrl;

    EMFileMessageBody(File localFile) {
        this.fileName = localFile.getName();
        this.localUrl = localFile.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * There is no file server here: once a message is sent, its file is kept where it lies and
     * the file's own URI serves as the remote URL.
     */
    void onUploaded() {
        if (remoteUrl == null) {
            remoteUrl = Uri.fromFile(new File(localUrl)).toString();
        }
    }
}
