package com.jalvomex.videoeditor.videoeffects.util;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;

import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;

/**
 * Makes and gives back the engine timelines that the editors preview.
 */
public class TimelineHelper {

    /**
     * Builds a timeline of one track holding the clip's file.
     *
     * @param clipInfo The clip.
     * @param applySaved Whether the clip's saved duration (as trim-out) and speed are applied.
     * @return The timeline, or null when the file can't be added.
     */
    public static NvsTimeline create(ClipInfo clipInfo, boolean applySaved) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        NvsTimeline timeline = context.createTimeline();
        NvsVideoClip clip = timeline.appendVideoTrack().appendClip(clipInfo.filePath);
        if (clip == null) {
            context.removeTimeline(timeline);
            return null;
        }
        if (applySaved) {
            if (clipInfo.duration > 0) {
                clip.changeTrimOutPoint(clipInfo.duration, true);
            }
            if (clipInfo.speed > 0) {
                clip.changeSpeed(clipInfo.speed);
            }
        }
        return timeline;
    }

    /**
     * Gives the timeline back to the engine; does nothing for null.
     *
     * @param timeline The timeline.
     */
    public static void release(NvsTimeline timeline) {
        if (timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(timeline);
        }
    }
}
