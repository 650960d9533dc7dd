package com.jalvomex.videoeditor.videoeffects.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The speed editor's bar: six positions, 0 to 5, position p standing for speed 2^(p - 3).
 */
public class CustomSpeedSeekBar extends SeekBar {

    public CustomSpeedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(5);
    }
}
