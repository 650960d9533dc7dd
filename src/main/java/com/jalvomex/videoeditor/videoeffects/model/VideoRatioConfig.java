package com.jalvomex.videoeditor.videoeffects.model;

/**
 * The project's aspect ratio.
 */
public class VideoRatioConfig {

    private static final VideoRatioConfig INSTANCE = new VideoRatioConfig();

    // Width per 1000 of height: 1777 is 16:9.
    public int ratio = 16000 / 9;

    public static VideoRatioConfig getInstance() {
        return INSTANCE;
    }
}
