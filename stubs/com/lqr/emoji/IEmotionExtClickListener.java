// Stand-in for LQREmojiLibrary (not served by the registry): the panel's add, settings and send buttons.
package com.lqr.emoji;

import android.view.View;

public interface IEmotionExtClickListener {

    void onEmotionAddClick(View view);

    void onEmotionSettingClick(View view);

    void onEmotionSendClick(View view);
}
