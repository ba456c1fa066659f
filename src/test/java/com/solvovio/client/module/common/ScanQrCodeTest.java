/*
 * Tests the scanner, QRCode2Activity. The first test writes two PNG files into the cache dir, a
 * blank image and a QR code with a white border. It reaches the scanner from MainActivity's popup
 * menu and returns each file as the result of the scanner's album pick. The blank file must leave
 * the scanner open, not loading, with nothing started. The QR file must start CollegeActivity and
 * finish the scanner. The second test calls onScanQRCodeSuccess directly with an unknown page and
 * expects a toast while the scanner stays open.
 */
package com.solvovio.client.module.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CollegeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the home menu's scan opens the scanner; a picture with no code leaves the scanner open; a QR picture picked from the album is decoded, sent to scanQrCode, and the app page it names opens; an unknown code is reported. */
public class ScanQrCodeTest extends AppTestCase {

    @Test
    public void aQrPictureFromTheAlbumOpensTheAppPageItNames() throws Exception {
        int[] code = new int[300 * 300];
        // getPixels with stride 300 copies the 300 x 300 encoded bitmap row by row into code.
        QRCodeEncoder.syncEncodeQRCode("https://m.melo.example/qr?page=college", 300).getPixels(code, 0, 300, 0, 0, 300, 300);
        int[] pixels = new int[360 * 360];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < 300; y++) {
            // Each code row y lands at row y + 30, column 30, leaving a 30 px white border on
            // every side (30 + 300 + 30 = 360). For example, row 0 starts at index 30 * 360 + 30 =
            // 10830. That border is the quiet zone QR readers expect.
            System.arraycopy(code, y * 300, pixels, (y + 30) * 360 + 30, 300);
        }
        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            // A newly created bitmap has every pixel zero, so this file holds no code.
            Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 360, 360, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ibtn_menu).performClick();
        // The menu opens as a PopupWindow, taken from the application shadow, and is laid out so
        // the scan button has a width.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Taps.layOut(menu);
        ImageButton scanButton = menu.findViewById(R.id.ibtn_scan);
        assertTrue(scanButton.getDrawable() != null && scanButton.getWidth() > 0 && texts(menu).contains("扫一扫"));
        idle();
        scanButton.performClick();
        idle();
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class, Taps.started(main, QRCode2Activity.class)).setup().get();
        // btn_right starts the album pick for a result, and its action must be ACTION_GET_CONTENT.
        scan.findViewById(R.id.btn_right).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Clearing the started queue means the null check below sees only what the blank picture
        // started.
        shadowOf(scan).clearNextStartedActivities();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        idle();
        assertFalse(scan.isLoading());
        // Nothing may be started for the blank picture, and the scanner must not be stuck loading.
        assertEquals(null, shadowOf(scan).getNextStartedActivity());

        scan.findViewById(R.id.btn_right).performClick();
        pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        // The decoded page starts CollegeActivity, and the scanner finishes itself.
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(CollegeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void anUnknownQrCodeIsReported() {
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class,
                QRCode2Activity.newIntent(RuntimeEnvironment.getApplication(), "app-index")).setup().get();
        // Calling the success callback directly skips decoding and tests only how a scanned string
        // is handled.
        scan.onScanQRCodeSuccess("https://m.melo.example/qr?page=nowhere");
        idle();
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
