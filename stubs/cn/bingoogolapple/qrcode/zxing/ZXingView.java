// Stand-in for BGA-QRCode-Android 1.2.x (cn.bingoogolapple.qrcode, not served; camera): the scanner view that decodes with ZXing (see QRCodeView: no camera here).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
