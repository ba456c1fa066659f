// Stand-in for Umeng share SDK (com.umeng.socialize share-core/share-wx, not served; WeChat/QQ/Weibo apps): what a ShareAction shares, checked before sending.
package com.umeng.socialize.media;

public class ShareContent {

    public BaseMediaObject media;

    /** Null when the content can be shared, otherwise why not. */
    public String problem() {
        if (media instanceof UMImage && !((UMImage) media).isValid()) {
            return "the image to share has no source";
        }
        if (media instanceof UMWeb && !((UMWeb) media).isValid()) {
            return "the web page to share has no http(s) url";
        }
        if (media == null) {
            return "nothing to share";
        }
        return null;
    }
}
