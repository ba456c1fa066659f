package com.solvovio.client.utils;

import com.fewa.xhea.R;

/**
 * Maps the server's font_color codes (0 to 4, 101) to colour and button resources, the same codes
 * AppUiUtils.setTextColorByType and setButtonBackground use. Unknown codes fall back to code 0.
 */
public class FontColorUtils {

    public static int textColor(int type) {
        switch (type) {
            case 1:
                return R.color.font_color_1;
            case 2:
                return R.color.font_color_2;
            case 3:
                return R.color.font_color_3;
            case 4:
                return R.color.font_color_4;
            case 101:
                return R.color.font_color_101;
            default:
                return R.color.font_color_0;
        }
    }

    public static int btnColor(int type) {
        switch (type) {
            case 1:
                return R.drawable.shape_bt_1;
            case 2:
                return R.drawable.shape_bt_2;
            case 3:
                return R.drawable.shape_bt_3;
            case 4:
                return R.drawable.shape_bt_4;
            default:
                return R.drawable.shape_bt_0;
        }
    }
}
