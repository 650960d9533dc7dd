/*
 * Runs after the preview fragment has built its view and read the timeline length, seeking the
 * duration editor's timeline to 0 so the first frame is drawn at 00:00.
 */
package com.jalvomex.videoeditor.videoeffects.base;

import com.jalvomex.videoeditor.videoeffects.activity.EditVideoDurationActivity;

import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;

/**
 * Shows the first frame once the duration editor's preview is ready.
 */
public class DurationPreviewCallback implements PreviewFragment.PreviewCallback {

    private final EditVideoDurationActivity activity;

    public DurationPreviewCallback(EditVideoDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady() {
        // The 2 is passed through as the engine's seek flags.
        activity.previewFragment.seekTo(0L, 2);
    }
}
