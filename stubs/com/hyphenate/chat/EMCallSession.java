// Stand-in for Hyphenate (Easemob) call SDK 3.x (not served; native libs): the current call, with its peer, type and the extension text the caller sent.
package com.hyphenate.chat;

public class EMCallSession {

    private final String remoteName;
    private final String type;
    private final String ext;
    boolean accepted;
    boolean videoPaused;
    boolean voicePaused;

    EMCallSession(String remoteName, String type, String ext) {
        this.remoteName = remoteName;
        this.type = type;
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    String getRemoteName() {
        return remoteName;
    }

    String getType() {
        return type;
    }
}
