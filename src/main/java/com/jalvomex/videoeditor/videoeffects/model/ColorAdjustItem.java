package com.jalvomex.videoeditor.videoeffects.model;

/**
 * One entry of the colour editor's list: the effect and the parameter that the bar edits.
 */
public class ColorAdjustItem {

    public String effectName;
    public String paramName;
    public String label;
    public boolean selected;
}
