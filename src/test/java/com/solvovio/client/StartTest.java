/*
 * Drives app start-up: SplashActivity is built, the main looper is idled, and the intent it starts
 * next is read from its shadow. That intent is then fed into MainActivity's own build. Two tests
 * first reroute an endpoint with backend.route() and set App.inited to false, so the splash screen
 * takes its start-up path again with the new reply. The redirect test checks the order in which
 * the splash screen starts activities. The guide test polls until the ad image arrives, then taps
 * it.
 */
package com.solvovio.client;

import android.content.Intent;
import android.widget.ImageView;

import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.SplashActivity;
import com.fewa.xhea.R;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: App, then the launcher SplashActivity, against the backend stand-in, followed to
 * MainActivity, whose screen texts are printed.
 */
public class StartTest extends AppTestCase {

    @Test
    public void theAppStartsOnTheHomeTabWithTheBackendsItems() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // getNextStartedActivity() takes the intent off the shadow's queue, so each call returns
        // the next started activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very intent the splash screen fired, so any extras on it
        // reach the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // texts() collects the strings shown under the decor view. Printing them shows what the
        // home tab listed if the assertion below fails.
        List<String> texts = texts(main.getWindow().getDecorView());
        System.out.println("MainActivity shows: " + texts);
        assertTrue(texts.contains("钢琴入门三十讲"));
    }

    @Test
    public void aServerRedirectOpensItsTargetAboveMain() {
        // The start-up reply carries a redirect with big_type 1001 and relation_id 102. The splash
        // screen is expected to turn it into a course screen whose course_id extra is "102".
        JsonObject startUp = new JsonParser().parse("{\"data\": {\"redirect\": {\"big_type\": 1001, \"id_no\": \"\", \"relation_id\": 102},"
                + " \"update_alert\": 0, \"login_img\": {\"img\": \"\", \"font_color\": 1}}}").getAsJsonObject();
        backend.route("POST app/startUp", startUp);
        // Cleared so the splash screen treats the app as not yet initialised and asks the rerouted
        // start-up endpoint again.
        App.inited = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent target = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("102", target.getStringExtra("course_id"));
        // The second queued intent is MainActivity, so the redirect target is started first and
        // main after it.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideAdShowsAndATapOpensItsPage() throws InterruptedException {
        // The {base} placeholders in the reply are expected to become the backend's address, since
        // the tap's url is compared against backend.url() below.
        JsonObject guide = new JsonParser().parse("{\"data\": {\"show\": true, \"guideimg\": \"{base}/files/guide.png\","
                + " \"url\": \"{base}/files/placeholder.html\", \"title\": \"音乐课堂\", \"duration_time\": 3, \"type\": \"9999\","
                + " \"relation_id\": \"0\", \"id_no\": \"\"}}").getAsJsonObject();
        backend.route("GET guidePage", guide);
        App.inited = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.iv_bg);
        // Polls at most 100 times until the ad image is set. Each round sleeps 10 ms of real time
        // and advances the looper by 20 ms, so the wait is bounded at about one second of real
        // time plus two seconds of looper time.
        for (int i = 0; i < 100 && ad.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The splash view is laid out first so that tapShown() can hit the ad image.
        Taps.laidOut(splash);
        Taps.tapShown(ad);
        assertEquals(backend.url() + "files/placeholder.html", Taps.started(splash, WebActivity.class).getStringExtra("url"));
    }
}
