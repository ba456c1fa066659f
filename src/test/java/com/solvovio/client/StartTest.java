package com.solvovio.client;

import android.content.Intent;

import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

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
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        List<String> texts = texts(main.getWindow().getDecorView());
        System.out.println("MainActivity shows: " + texts);
        assertTrue(texts.contains("钢琴入门三十讲"));
    }
}
