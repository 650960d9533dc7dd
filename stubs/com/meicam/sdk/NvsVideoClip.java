/*
 * Plain stand-in for the video engine's video clip (com.meicam.sdk): a clip with its list of
 * built-in effects. The effects change no frames.
 */
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoClip extends NvsClip {

    private final List<NvsVideoFx> fxs = new ArrayList<>();

    NvsVideoClip(long sourceLength) {
        super(sourceLength);
    }

    public int getFxCount() {
        return fxs.size();
    }

    public NvsVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxs.size() ? fxs.get(index) : null;
    }

    public NvsVideoFx appendBuiltinFx(String fxName) {
        NvsVideoFx fx = new NvsVideoFx(fxName);
        fxs.add(fx);
        return fx;
    }
}
