// Stand-in for LQREmojiLibrary (not served by the registry): told which emoji or sticker the user picked.
package com.lqr.emoji;

public interface IEmotionSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
