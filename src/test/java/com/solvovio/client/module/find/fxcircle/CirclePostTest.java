/*
 * Drives the circle screens under Robolectric to check that posts written from a circle detail
 * come back in that circle's feed. The first test opens the detail for circle 16001 and follows
 * the photo button into PublicActivity. It feeds two picked photos back as activity results and
 * sends the text, then sends an anonymous question from PublicAskActivity and reopens the detail
 * to read its dynamicList. The second test presses and cancels the record area before recording
 * begins and checks that the question screen stays open. Each step that starts network work or
 * posts to the main looper is followed by idle() so the next assertion sees its result.
 */
package com.solvovio.client.module.find.fxcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 61: a post with two photos and an anonymous question with its description, written from the circle detail, appear in that circle as sent. */
@Config(qualifiers = "h2000dp")
public class CirclePostTest extends AppTestCase {

    @Test
    public void aPhotoPostAndAQuestionAppearInTheCircle() {
        login();
        // A bare Activity serves only as the Context for building launch intents, so the detail is
        // built from the intent createIntent returns, with the same extras the app passes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "16001")).setup().get();
        idle();
        // The create button is tapped first so that tv_photo can be tapped. The screen it starts
        // is then checked by class name only.
        detail.findViewById(R.id.bt_create).performClick();
        idle();
        detail.findViewById(R.id.tv_photo).performClick();
        idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublicActivity.class.getName(), next.getComponent().getClassName());

        PublicActivity post = Robolectric.buildActivity(PublicActivity.class, next).setup().get();
        idle();
        // Each pass taps the grid cell at position i and answers the picker it started with
        // RESULT_OK plus a url and path for photo i. It then idles so the adapter settles before
        // position i + 1 is looked up.
        for (int i = 0; i < 2; i++) {
            post.rv_public.findViewHolderForAdapterPosition(i).itemView.performClick();
            // The url is built from the api.fileUrl system property, so photo 1 is sent as that
            // prefix plus "photo1".
            shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("url", System.getProperty("api.fileUrl") + "photo" + i).putExtra("path", "photo" + i + ".jpg"));
            idle();
        }
        ((EditText) post.findViewById(R.id.et_content)).setText("今晚练了《茉莉花》的二声部");
        post.findViewById(R.id.btn_right).performClick();
        idle();
        // The screen finishing after the send is the sign that the post went through.
        assertTrue(post.isFinishing());

        PublicAskActivity ask = Robolectric.buildActivity(PublicAskActivity.class, PublicAskActivity.newIntent(host, "16001")).setup().get();
        // The anonymous switch is touched rather than clicked, through touch below. touch aims at
        // the view's centre from its width and height, so the screen is laid out first.
        touch(Taps.laidOut(ask).findViewById(R.id.btn_anonymous));
        ((EditText) ask.findViewById(R.id.et_title)).setText("换气时总是憋不住怎么办？");
        ((EditText) ask.findViewById(R.id.et_content)).setText("唱长句时后半句总是气不够");
        ask.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(ask.isFinishing());

        // A fresh detail is built so the feed is loaded again rather than read from the first
        // instance.
        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "16001")).setup().get();
        idle();
        // Both strings start empty, so a missing post fails on the comparison below rather than
        // with a null.
        String shown = "", question = "";
        for (DynamicBean.CoterieDynamics d : again.dynamicList) {
            if ("今晚练了《茉莉花》的二声部".equals(d.getTitle())) {
                // For the photo post this records the file count, then the type and url of the
                // second file. With both photos sent it reads "2 4 " followed by the backend url
                // and "files/photo1", so the file sent under api.fileUrl comes back under the
                // backend's files path.
                shown += d.getFiles().size() + " " + d.getFiles().get(1).getType() + " " + d.getFiles().get(1).getUrl();
            }
            if ("换气时总是憋不住怎么办？".equals(d.getTitle())) {
                question = d.getDesc() + " " + d.getUsername();
            }
        }
        assertEquals("2 4 " + backend.url() + "files/photo1", shown);
        // The description must come back with the username 匿名用户 (anonymous user) in place of the
        // poster's own name.
        assertEquals("唱长句时后半句总是气不够 匿名用户", question);
    }

    @Test
    public void aRecordPressCancelledBeforeRecordingStartsLeavesTheQuestionOpen() {
        login();
        // RECORD_AUDIO is granted up front so that the record button can show the recording area.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PublicAskActivity ask = Robolectric.buildActivity(PublicAskActivity.class,
                PublicAskActivity.newIntent(RuntimeEnvironment.getApplication(), "16001")).setup().get();
        Taps.tapShown(Taps.laidOut(ask).findViewById(R.id.ibtn_record));
        View record = Taps.laidOut(ask).findViewById(R.id.ll_record_voice);
        Taps.assertShown(record);
        // A DOWN and then a CANCEL at the centre of the record area, both at time 0, make a press
        // that is cancelled before any recording starts.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, record.getWidth() / 2f, record.getHeight() / 2f, 0));
        }
        // One second of looper time lets any delayed work posted by the DOWN run, and recording
        // must still be false afterwards.
        shadowOf(ask.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle();
        assertFalse(ask.isFinishing());
        assertFalse(ask.recording);
    }

    /** A SwitchButton turns on a touch, not on a click, once its slide has run: this touches a shown one where it is drawn. */
    private static void touch(View view) {
        // The switch must be shown, since the touch position is taken from its drawn width and
        // height.
        Taps.assertShown(view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        // Advancing the looper a second lets posted callbacks run, so the toggled state is settled
        // before the caller sends.
        shadowOf(view.getContext().getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
