/*
 * Handles a tap in the colour editor's parameter list. It marks only the tapped item selected,
 * points the editor's active effect and parameter at it, and moves the bar to the clip's saved
 * value. It reaches directly into the editor's adapter, effect fields, clip copy and bar, so all
 * of these must be set before the first tap.
 */
package com.jalvomex.videoeditor.videoeffects.base;

import com.jalvomex.videoeditor.videoeffects.activity.EditVideoColorActivity;

import com.jalvomex.videoeditor.videoeffects.adapter.ColorAdjustAdapter;
import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.ColorAdjustItem;

/**
 * Switches the colour editor's bar to the tapped parameter, at the clip's saved value.
 */
public class ColorItemClickListener implements ColorAdjustAdapter.OnItemClickListener {

    private final EditVideoColorActivity activity;

    public ColorItemClickListener(EditVideoColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ColorAdjustItem item) {
        // The identity comparison leaves only the tapped item selected, even if two items carry
        // equal names.
        for (ColorAdjustItem other : activity.adapter.items) {
            other.selected = other == item;
        }
        activity.adapter.notifyDataSetChanged();

        // Any effect name other than these two falls to the colour-property effect; effectName and
        // paramName must be non-null, as equals is called on them.
        if (item.effectName.equals("Vignette")) {
            activity.activeFx = activity.vignetteFx;
        } else if (item.effectName.equals("Sharpen")) {
            activity.activeFx = activity.sharpenFx;
        } else {
            activity.activeFx = activity.colorFx;
        }
        activity.activeParamName = item.paramName;

        // The colour parameters take the editor's two-slope mapping; degree and amount are
        // hundredths, 0 while not set.
        ClipInfo clip = activity.clips.get(activity.clipIndex);
        int progress;
        if (item.paramName.equals("Brightness")) {
            // valueToProgress places the saved value on the bar: a brightness of 0.5 gives 25, and
            // an unset -1 gives 50.
            progress = activity.valueToProgress(clip.brightness);
        } else if (item.paramName.equals("Contrast")) {
            progress = activity.valueToProgress(clip.contrast);
        } else if (item.paramName.equals("Saturation")) {
            progress = activity.valueToProgress(clip.saturation);
        } else {
            float value = item.paramName.equals("Degree") ? clip.degree : clip.amount;
            // For example, a saved degree of 0.35 gives 35, and an unset -1 gives 0.
            progress = value < 0 ? 0 : Math.round(value * 100);
        }
        activity.seekBar.setProgress(progress);
    }
}
