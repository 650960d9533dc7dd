/*
 * Plain stand-in for the video engine's effect (com.meicam.sdk): a built-in effect's name and the
 * value of each parameter set on it. It changes no frames.
 */
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoFx {

    private final String builtinName;
    /** Each parameter's value, by name. */
    public final Map<String, Double> floatVals = new HashMap<>();

    NvsVideoFx(String builtinName) {
        this.builtinName = builtinName;
    }

    public String getBuiltinVideoFxName() {
        return builtinName;
    }

    public void setFloatVal(String paramName, double value) {
        floatVals.put(paramName, value);
    }
}
