// Stand-in for Umeng share SDK (com.umeng.socialize share-core/share-wx, not served; WeChat/QQ/Weibo apps): a web page to share, by its URL.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    boolean isValid() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
