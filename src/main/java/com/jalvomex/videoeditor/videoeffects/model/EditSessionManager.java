package com.jalvomex.videoeditor.videoeffects.model;

import java.util.ArrayList;

/**
 * The clips being edited and which of them is selected.
 */
public class EditSessionManager {

    private static final EditSessionManager INSTANCE = new EditSessionManager();

    public ArrayList<ClipInfo> clips = new ArrayList<>();
    public int selectedIndex = 0;

    public static EditSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A copy of the clip list and of each clip, for an editor to change until its Done writes the
     * list back.
     *
     * @return The copy.
     */
    public ArrayList<ClipInfo> getClips() {
        ArrayList<ClipInfo> copy = new ArrayList<>();
        for (ClipInfo clip : clips) {
            copy.add(clip == null ? null : clip.clone());
        }
        return copy;
    }
}
