/*
 * Plain stand-in for the video engine's preview view (com.meicam.sdk): a black view where the
 * engine would draw the timeline's frames.
 */
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class NvsLiveWindow extends View {

    public NvsLiveWindow(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
