/*
 * Registers a shadow for ImageDecoder. From the 我的 tab of the main screen it opens the invite
 * dialog and the share popup, and saves and shares each card as a picture. Each save must show the
 * 保存成功 toast. After two saves and two shares, the fxyy folder in external storage must hold four
 * non-empty pictures. Screens.pause separates the clicks.
 */
package com.solvovio.client.module.mine.invite;

import android.graphics.ImageDecoder;
import android.os.Environment;
import android.widget.PopupWindow;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import static com.solvovio.client.module.mine.Screens.pause;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 76: the invite card and my share card show the user's data, and each card is saved and shared as a picture. */
@Config(shadows = InviteAndShareTest.FileImageDecoder.class)
public class InviteAndShareTest extends AppTestCase {

    /** Robolectric's image decoder lacks the file entry of SDK 35 that MediaStore.insertImage reaches. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * nCreate for a file descriptor is routed to ShadowImageDecoder's stream-based creator.
         * The descriptor is read through a FileInputStream with an 8192-byte buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Test
    public void inviteCardAndShareCardAreSavedAndShared() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "我的");
        idle();

        main.findViewById(R.id.tvInvite).performClick();
        idle();
        // The invite card is the latest dialog's decor view, so the later lookups and clicks stay
        // inside that dialog.
        android.view.View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(invite).contains("邀请好友注册，双方各得20元优惠券"));
        // The invited count is checked only within ll_body, not across the whole dialog.
        assertTrue(texts(invite.findViewById(R.id.ll_body)).contains("已邀请 2 位好友"));
        invite.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        pause();
        // Sharing follows the save on the same dialog, with a pause between the clicks.
        invite.findViewById(R.id.tv_weixin).performClick();
        idle();
        // The invite dialog is dismissed before the share card is opened from the main screen.
        ShadowDialog.getLatestDialog().dismiss();

        pause();
        main.findViewById(R.id.ll_share).performClick();
        idle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The learning-days line must come from the logged-in user's data inside the share body.
        assertTrue(texts(share.getContentView().findViewById(R.id.ll_body)).contains("我已坚持学习128天"));
        share.getContentView().findViewById(R.id.tv_weixin).performClick();
        pause();
        share.getContentView().findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "fxyy").listFiles();
        // listFiles returns null when the folder is missing, so a missing folder fails here with a
        // NullPointerException.
        assertEquals(4, saved.length);
        for (File picture : saved) {
            assertTrue(picture.length() > 0);
        }
    }
}
