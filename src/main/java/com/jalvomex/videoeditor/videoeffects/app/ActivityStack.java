package com.jalvomex.videoeditor.videoeffects.app;

import android.app.Activity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The open editor screens, the newest on top.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final Deque<Activity> activities = new ArrayDeque<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Puts an opened screen on top.
     *
     * @param activity The screen.
     */
    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Finishes the top screen and takes it off.
     */
    public void pop() {
        Activity activity = activities.poll();
        if (activity != null) {
            activity.finish();
        }
    }
}
