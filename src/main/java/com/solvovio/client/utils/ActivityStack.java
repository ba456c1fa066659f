/*
 * Keeps one process-wide, synchronized list of weak activity references, which the lifecycle
 * callbacks maintain once push has run. push moves an activity to the end, and getCurrentActivity
 * scans back from the end. remove drops the given activity and any entries whose activity has
 * already been collected.
 */
package com.solvovio.client.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, newest last. The first push registers lifecycle callbacks on the
 * Application, so every activity created, resumed or destroyed after that keeps the stack in
 * order by itself. Activities are held weakly.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> stack = new ArrayList<>();
    private boolean tracking;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    private ActivityStack() {
    }

    public synchronized void push(Activity activity) {
        // Removing any earlier entry first keeps each activity in the list at most once, so
        // pushing it again moves it to the end rather than adding a second entry.
        remove(activity);
        stack.add(new WeakReference<>(activity));
        // Only the first push registers a Tracker; registering on every call would stack up
        // callbacks that each push the same activity again.
        if (!tracking) {
            tracking = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    /**
     * The newest activity that is still open, or null.
     */
    public synchronized Activity getCurrentActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            // Skips collected references and activities already finishing, so while the top
            // activity is finishing the one beneath it is returned.
            if (activity != null && !activity.isFinishing()) return activity;
        }
        return null;
    }

    private synchronized void remove(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            // Walking backwards keeps the indexes valid while removing, and cleared references are
            // pruned in the same pass.
            if (a == null || a == activity) stack.remove(i);
        }
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Pushing again on resume moves an activity back to the end, e.g. when the user
            // returns to it with back.
            push(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
        }
    }
}
