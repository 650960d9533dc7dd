/*
 * Runs after the preview fragment has built its view and read the duration, seeking the colour
 * editor's timeline to 0 so the first frame shows and the position reads 00:00.
 */
package com.jalvomex.videoeditor.videoeffects.base;

import com.jalvomex.videoeditor.videoeffects.activity.EditVideoColorActivity;

import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;

/**
 * Shows the first frame once the color editor's preview is ready.
 */
public class ColorPreviewCallback implements PreviewFragment.PreviewCallback {

    private final EditVideoColorActivity activity;

    public ColorPreviewCallback(EditVideoColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewReady() {
        // The 2 is handed to the engine unchanged as its seek flags.
        activity.previewFragment.seekTo(0L, 2);
    }
}
