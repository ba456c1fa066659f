// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): body of a message that carries a file.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
     * Once a message is sent, its file is stored on the file server that stands in for Hyphenate's
     * (the backend stand-in's upload host, the setting "api.uploadUrl"), and the link that serves it
     * (under the setting "api.fileUrl") is the remote URL.
     */
    void upload() throws IOException {
        if (remoteUrl != null) {
            return;
        }
        File file = new File(localUrl);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url("http://" + System.getProperty("api.uploadUrl") + "/").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
            remoteUrl = System.getProperty("api.fileUrl") + new JSONObject(response.body().string()).getString("key");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
