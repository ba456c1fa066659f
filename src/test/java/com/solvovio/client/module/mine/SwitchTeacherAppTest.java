/*
 * Drives the main screen's switch button through two package-manager states. With no launchable
 * teacher app, confirming the dialog downloads an APK and starts an install intent. With a
 * launcher activity registered, the same button starts that app instead. The first half relies on
 * the stub backend serving the placeholder APK. Screens.pause is called between the two clicks.
 */
package com.solvovio.client.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Environment;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 77: without the teacher app the switch downloads its APK and starts the install; with it installed the switch opens it. */
public class SwitchTeacherAppTest extends AppTestCase {

    @Test
    public void switchDownloadsAndInstallsOrOpensTheTeacherApp() throws Exception {
        // setup drives the activity through create, start and resume, so the tab bar exists before
        // the 我的 tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "我的");
        idle();
        main.findViewById(R.id.btn_switch).performClick();
        assertEquals("下载并安装星桥助手app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button begins the download, so the started activity is read only after
        // idle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI maps the app's external Download files dir through the file provider,
        // which is the same file whose bytes are checked below.
        assertEquals("content://com.fewa.xhea.fileProvider/external_files/Download/fxartist.apk", install.getData().toString());
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fxartist.apk");
        // The saved APK must equal the backend's placeholder file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/placeholder.apk")), Files.readAllBytes(apk.toPath()));

        ComponentName teacher = new ComponentName("com.solvovio.teacher", "com.solvovio.teacher.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the activity together with a MAIN/LAUNCHER filter makes the teacher package
        // resolvable as a launchable app. This is what turns the button from downloading into
        // opening.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(teacher);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(teacher, filter);
        pause();
        main.findViewById(R.id.btn_switch).performClick();
        // Only the package of the started intent is checked, not its activity class.
        assertEquals("com.solvovio.teacher", started(main).getComponent().getPackageName());
    }
}
