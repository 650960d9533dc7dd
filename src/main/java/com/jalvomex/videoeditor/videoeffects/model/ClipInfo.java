package com.jalvomex.videoeditor.videoeffects.model;

/**
 * One clip of the session: its file and what the editors saved for it. A negative value means
 * not set.
 */
public class ClipInfo implements Cloneable {

    public String filePath;
    // Microseconds from the start of the file; not set means the whole file.
    public long duration = -1;
    public float speed = -1;
    public float brightness = -1;
    public float contrast = -1;
    public float saturation = -1;
    public float degree = -1;
    public float amount = -1;

    public ClipInfo(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public ClipInfo clone() {
        try {
            return (ClipInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
