/*
 * Plain stand-in for the video engine's streaming context (com.meicam.sdk), which no registry
 * serves. It keeps the timelines it made, their positions and the play state; it decodes and
 * draws nothing.
 */
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsStreamingContext {

    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;

    private static NvsStreamingContext instance;

    // The timelines made and not yet removed.
    private final List<NvsTimeline> timelines = new ArrayList<>();
    private int state = STREAMING_ENGINE_STATE_STOPPED;

    public static synchronized NvsStreamingContext getInstance() {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public NvsTimeline createTimeline() {
        NvsTimeline timeline = new NvsTimeline();
        timelines.add(timeline);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        stop();
        return timelines.remove(timeline);
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        return timelines.contains(timeline) && liveWindow != null;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int flags) {
        stop();
        timeline.position = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        return true;
    }

    public boolean playbackTimeline(NvsTimeline timeline, long startTime) {
        timeline.position = startTime;
        state = STREAMING_ENGINE_STATE_PLAYBACK;
        return true;
    }

    public void stop() {
        state = STREAMING_ENGINE_STATE_STOPPED;
    }

    public int getStreamingEngineState() {
        return state;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return timeline.position;
    }
}
