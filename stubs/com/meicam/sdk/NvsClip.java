/*
 * Plain stand-in for the video engine's clip (com.meicam.sdk): the part of its source file it
 * plays, in microseconds, and its speed.
 */
package com.meicam.sdk;

public class NvsClip {

    public final long sourceLength;
    public long trimIn;
    public long trimOut;
    public double speed = 1;

    NvsClip(long sourceLength) {
        this.sourceLength = sourceLength;
        this.trimOut = sourceLength;
    }

    /** Moves the trim-out point, kept inside the source file; returns where it lands. */
    public long changeTrimOutPoint(long newTrimOutPoint, boolean affectSibling) {
        trimOut = Math.max(trimIn, Math.min(newTrimOutPoint, sourceLength));
        return trimOut;
    }

    public void changeSpeed(double newSpeed) {
        speed = newSpeed;
    }

    /** The length on the timeline: (trim out - trim in) / speed. */
    long getLength() {
        return (long) ((trimOut - trimIn) / speed);
    }
}
