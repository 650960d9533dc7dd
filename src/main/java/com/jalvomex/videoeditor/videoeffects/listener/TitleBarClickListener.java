package com.jalvomex.videoeditor.videoeffects.listener;

/**
 * Told of the taps on an editor's title bar.
 */
public interface TitleBarClickListener {

    /** The back image, before the editor closes as with the system back. */
    void onBack();

    /** The right text (Done). */
    void onConfirm();

    void onExtra();
}
