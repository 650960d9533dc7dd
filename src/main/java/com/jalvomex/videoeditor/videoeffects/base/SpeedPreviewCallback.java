/*
 * Runs after the preview fragment has built its view and read the duration, seeking the speed
 * editor's timeline to 0 so the first frame shows and the position reads 00:00.
 */
package com.jalvomex.videoeditor.videoeffects.base;

import com.jalvomex.videoeditor.videoeffects.activity.EditVideoSpeedActivity;

import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;

/**
 * Shows the first frame once the speed editor's preview is ready.
 */
public class SpeedPreviewCallback implements PreviewFragment.PreviewCallback {

    private final EditVideoSpeedActivity activity;

    public SpeedPreviewCallback(EditVideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady() {
        // The 2 is passed through unchanged as the engine's seek flags.
        activity.previewFragment.seekTo(0L, 2);
    }
}
