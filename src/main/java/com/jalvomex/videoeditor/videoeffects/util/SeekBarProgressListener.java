package com.jalvomex.videoeditor.videoeffects.util;

import android.widget.SeekBar;

/**
 * A seek bar listener for bars that only act on progress changes.
 */
public abstract class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
