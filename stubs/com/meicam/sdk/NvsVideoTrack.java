/*
 * Plain stand-in for the video engine's video track (com.meicam.sdk): its clips one after another.
 * A clip's source length is read with android.media.MediaMetadataRetriever; nothing is decoded.
 */
package com.meicam.sdk;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack {

    private final List<NvsVideoClip> clips = new ArrayList<>();

    /** Appends the file at filePath; null when its length can't be read. */
    public NvsVideoClip appendClip(String filePath) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(filePath);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis == null) {
                return null;
            }
            NvsVideoClip clip = new NvsVideoClip(Long.parseLong(millis) * 1000L);
            clips.add(clip);
            return clip;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    public NvsVideoClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    long getDuration() {
        long duration = 0;
        for (NvsClip clip : clips) {
            duration += clip.getLength();
        }
        return duration;
    }
}
