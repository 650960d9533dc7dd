package com.jalvomex.videoeditor.videoeffects.activity;

import android.media.MediaPlayer;

/**
 * Holds the project's background-music player.
 */
public class MusicPlayManager {

    public static MediaPlayer mediaPlayer;

    /**
     * Stops and frees the background-music player, if there is one.
     */
    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
