/*
 * Lets the user adjust brightness, contrast, saturation, vignette and sharpening on the selected
 * clip of the shared edit session, with a live preview. loadEditor builds a one-clip timeline,
 * finds or appends the three built-in effects on its first clip and applies the values stored on
 * ClipInfo, where a negative value counts as unset. One list entry and one seek bar act on
 * whichever effect and parameter are active, which is brightness at start. Every change goes both
 * to the effect and to the ClipInfo in the shared list. Confirm writes that list back to
 * EditSessionManager and releases the timeline.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoTrack;
import com.jalvomex.videoeditor.videoeffects.R;
import com.jalvomex.videoeditor.videoeffects.customLayout.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

import com.jalvomex.videoeditor.videoeffects.util.TimelineHelper;
import com.jalvomex.videoeditor.videoeffects.base.ColorPreviewCallback;
import com.jalvomex.videoeditor.videoeffects.base.BaseVideoEditActivity;
import com.jalvomex.videoeditor.videoeffects.base.ColorItemClickListener;
import com.jalvomex.videoeditor.videoeffects.adapter.ColorAdjustAdapter;
import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;
import com.jalvomex.videoeditor.videoeffects.listener.TitleBarClickListener;
import com.jalvomex.videoeditor.videoeffects.app.ActivityStack;
import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;
import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.ColorAdjustItem;
import com.jalvomex.videoeditor.videoeffects.model.VideoRatioConfig;
import com.jalvomex.videoeditor.videoeffects.util.SeekBarProgressListener;

/**
 * Owns a timeline built only for this screen; releaseTimeline or onBackPressed release it and null
 * the field.
 */
public class EditVideoColorActivity extends BaseVideoEditActivity {

    // Core effect references
    public NvsVideoFx colorFx;
    /**
     * Like colorFx, these point at effects on the timeline's first clip and are filled in
     * loadEditor, either by name lookup or by appending.
     */
    public NvsVideoFx vignetteFx;
    public NvsVideoFx sharpenFx;

    // Timeline and streaming context
    public NvsStreamingContext streamingContext;
    public NvsTimeline timeline;
    public PreviewFragment previewFragment;

    // UI components
    public CustomTitleBar titleBar;
    public RelativeLayout menuBarLayout;
    public SeekBar seekBar;
    public ImageView undoButton;
    public RecyclerView recyclerView;

    // State tracking
    public int clipIndex = 0;
    /**
     * Same list object held by EditSessionManager when loaded; edits to its ClipInfo entries are
     * written back as a whole on confirm.
     */
    public ArrayList<ClipInfo> clips;
    /**
     * Target of the seek bar and undo button; paired with activeParamName, which picks the
     * setFloatVal key and the value mapping.
     */
    public NvsVideoFx activeFx;
    public String activeParamName;
    public ColorAdjustAdapter adapter;

    // ----------------------------------------------------------------
    // Activity Lifecycle Methods
    // ----------------------------------------------------------------

    @Override
    public void loadEditor() {
        // Initialize basic editing data
        clips = EditSessionManager.getInstance().getClips();
        clipIndex = EditSessionManager.getInstance().selectedIndex;
        // An out-of-range index or missing clip stops setup early, so the timeline, preview and
        // adapter stay unset.
        if (clipIndex < 0 || clipIndex >= clips.size()) return;
        ClipInfo selectedClip = clips.get(clipIndex);
        if (selectedClip == null) return;

        // A null timeline also ends setup before the effects and preview are prepared.
        timeline = TimelineHelper.create(selectedClip, true);
        if (timeline == null) return;

        // Initialize color effect values
        seekBar.setProgress(valueToProgress(selectedClip.brightness));

        // Only track 0, clip 0 is inspected, since the timeline is built for this single clip.
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        if (videoTrack != null) {
            NvsVideoClip clip = videoTrack.getClipByIndex(0);
            if (clip != null) {
                int fxCount = clip.getFxCount();
                // Effects are matched by built-in name; if a name occurs twice, the later one
                // replaces the earlier reference.
                for (int i = 0; i < fxCount; ++i) {
                    NvsVideoFx fx = clip.getFxByIndex(i);
                    if (fx != null) {
                        String fxName = fx.getBuiltinVideoFxName();
                        if (TextUtils.isEmpty(fxName)) {
                            continue;
                        }
                        if (fxName.equals("Color Property")) {
                            colorFx = fx;
                        } else if (fxName.equals("Vignette")) {
                            vignetteFx = fx;
                        } else if (fxName.equals("Sharpen")) {
                            sharpenFx = fx;
                        }
                    }
                }

                // Appending missing effects means later edits have a target even for a clip that
                // never had color adjustment.
                if (colorFx == null) {
                    colorFx = clip.appendBuiltinFx("Color Property");
                }
                if (vignetteFx == null) {
                    vignetteFx = clip.appendBuiltinFx("Vignette");
                }
                if (sharpenFx == null) {
                    sharpenFx = clip.appendBuiltinFx("Sharpen");
                }
                // Stored values are applied only if all three references are non-null after
                // appending.
                if (colorFx != null && sharpenFx != null && vignetteFx != null) {
                    float brightness = selectedClip.brightness;
                    float contrast = selectedClip.contrast;
                    float saturation = selectedClip.saturation;
                    float degree = selectedClip.degree;
                    float amount = selectedClip.amount;

                    // A negative stored value means the user never set that parameter, so the
                    // effect keeps its own default.
                    if (brightness >= 0 || contrast >= 0 || saturation >= 0) {
                        if (brightness >= 0) {
                            colorFx.setFloatVal("Brightness", brightness);
                        }
                        if (contrast >= 0) {
                            colorFx.setFloatVal("Contrast", contrast);
                        }
                        if (saturation >= 0) {
                            colorFx.setFloatVal("Saturation", saturation);
                        }
                    }
                    if (degree >= 0) {
                        vignetteFx.setFloatVal("Degree", degree);
                    }
                    if (amount >= 0) {
                        sharpenFx.setFloatVal("Amount", amount);
                    }
                }
            }
        }

        // Initialize preview
        previewFragment = new PreviewFragment();
        // The callback gets this activity, and the fragment plays the same timeline that the
        // effects were attached to.
        previewFragment.callback = new ColorPreviewCallback(this);
        previewFragment.timeline = timeline;
        Bundle bundle = new Bundle();
        // The title and menu bar heights and the ratio reach the fragment as arguments before it
        // is attached.
        bundle.putInt("titleHeight", titleBar.getLayoutParams().height);
        bundle.putInt("bottomHeight", menuBarLayout.getLayoutParams().height);
        bundle.putInt("ratio", VideoRatioConfig.getInstance().ratio);
        previewFragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Attaches the preview into the video_preview_relative container.
        ft.add(R.id.video_preview_relative, previewFragment);
        ft.commit();
        fm.beginTransaction().show(previewFragment);

        // Initialize adjustment items and adapter
        final List<ColorAdjustItem> colorAdjustItems = new ArrayList<>();
        // Each item pairs an effect name with its parameter key; order here is the display order
        // in the horizontal list.
        ColorAdjustItem item1 = new ColorAdjustItem();
        item1.effectName = "Color Property";
        item1.paramName = "Brightness";
        item1.label = getResources().getString(R.string.brightness);
        colorAdjustItems.add(item1);

        ColorAdjustItem item2 = new ColorAdjustItem();
        item2.effectName = "Color Property";
        item2.paramName = "Contrast";
        item2.label = getResources().getString(R.string.contrast);
        colorAdjustItems.add(item2);

        ColorAdjustItem item3 = new ColorAdjustItem();
        item3.effectName = "Color Property";
        item3.paramName = "Saturation";
        item3.label = getResources().getString(R.string.saturation);
        colorAdjustItems.add(item3);

        ColorAdjustItem item4 = new ColorAdjustItem();
        item4.effectName = "Vignette";
        item4.paramName = "Degree";
        item4.label = getResources().getString(R.string.degree);
        colorAdjustItems.add(item4);

        ColorAdjustItem item5 = new ColorAdjustItem();
        item5.effectName = "Sharpen";
        item5.paramName = "Amount";
        item5.label = getResources().getString(R.string.sharpness);
        colorAdjustItems.add(item5);

        // Brightness starts selected, which matches the seek bar position set from
        // selectedClip.brightness above.
        item1.selected = true;
        activeFx = colorFx;
        activeParamName = "Brightness";

        adapter = new ColorAdjustAdapter(this, colorAdjustItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The click listener gets this activity; activeFx and activeParamName are the fields that
        // the seek bar and undo code read.
        adapter.itemClickListener = new ColorItemClickListener(this);
    }

    @Override
    public void bindListeners() {
        // Title bar actions
        titleBar.setOnTitleBarClickListener(new TitleBarClickListener() {
            // Back only releases the timeline, so nothing is written to EditSessionManager and no
            // result is set.
            @Override
            public void onBack() {
                releaseTimeline(EditVideoColorActivity.this);
            }

            @Override
            public void onConfirm() {
                // The list goes back to the session before the timeline is released; the activity
                // then returns RESULT_OK with an empty intent.
                EditSessionManager.getInstance().clips = clips;
                releaseTimeline(EditVideoColorActivity.this);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ActivityStack.getInstance().pop();
            }

            @Override
            public void onExtra() {
            }
        });

        // Seekbar for fine-tuning values
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps setProgress calls from code, such as undo, from writing
                // the value a second time.
                if (fromUser && activeFx != null && activeParamName != null) {
                    if (activeParamName.equals("Brightness")) {
                        // The three color parameters use the 0 to 10 mapping; for example progress
                        // 60 gives 540 / 50 - 8 = 2.8.
                        float value = progressToValue(progress);
                        activeFx.setFloatVal("Brightness", value);
                        clips.get(clipIndex).brightness = value;
                    } else if (activeParamName.equals("Contrast")) {
                        float value = progressToValue(progress);
                        activeFx.setFloatVal("Contrast", value);
                        clips.get(clipIndex).contrast = value;
                    } else if (activeParamName.equals("Saturation")) {
                        float value = progressToValue(progress);
                        activeFx.setFloatVal("Saturation", value);
                        clips.get(clipIndex).saturation = value;
                    } else if (activeParamName.equals("Degree")) {
                        // Degree and Amount use the plain fraction, so progress 60 gives 0.6.
                        float value = progressToFraction(progress);
                        activeFx.setFloatVal("Degree", value);
                        clips.get(clipIndex).degree = value;
                    } else if (activeParamName.equals("Amount")) {
                        float value = progressToFraction(progress);
                        activeFx.setFloatVal("Amount", value);
                        clips.get(clipIndex).amount = value;
                    }
                    // Unless the preview is playing, it seeks to the current position with flag 2
                    // so the shown frame picks up the new value.
                    if (previewFragment.getState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                        // streamingContext is set in getLayoutResId; the seek keeps the preview on
                        // the current frame.
                        long pos = streamingContext.getTimelineCurrentPosition(timeline);
                        previewFragment.seekTo(pos, 2);
                    }
                }
            }
        });

        // Reset button per selected parameter
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No active selection means nothing to reset.
                if (activeFx == null || activeParamName == null) {
                    return;
                }
                float value;
                if (activeParamName.equals("Brightness")) {
                    // Color parameters reset to progress 50, which progressToValue maps to exactly
                    // 1.0.
                    value = progressToValue(50);
                    activeFx.setFloatVal("Brightness", value);
                    // Set from code, so fromUser is false and the seek bar listener does not
                    // repeat the write.
                    seekBar.setProgress(50);
                    clips.get(clipIndex).brightness = value;
                } else if (activeParamName.equals("Contrast")) {
                    value = progressToValue(50);
                    activeFx.setFloatVal("Contrast", value);
                    seekBar.setProgress(50);
                    clips.get(clipIndex).contrast = value;
                } else if (activeParamName.equals("Saturation")) {
                    value = progressToValue(50);
                    activeFx.setFloatVal("Saturation", value);
                    seekBar.setProgress(50);
                    clips.get(clipIndex).saturation = value;
                } else if (activeParamName.equals("Degree")) {
                    // Vignette and sharpen reset to progress 0, value 0.
                    value = progressToFraction(0);
                    activeFx.setFloatVal("Degree", value);
                    seekBar.setProgress(0);
                    clips.get(clipIndex).degree = value;
                } else if (activeParamName.equals("Amount")) {
                    value = progressToFraction(0);
                    activeFx.setFloatVal("Amount", value);
                    seekBar.setProgress(0);
                    clips.get(clipIndex).amount = value;
                }
                // Same refresh as the seek bar path, so the reset shows on the still frame.
                if (previewFragment.getState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    long pos = streamingContext.getTimelineCurrentPosition(timeline);
                    previewFragment.seekTo(pos, 2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutResId() {
        // Caches the shared streaming context for the position lookups in the listeners.
        streamingContext = NvsStreamingContext.getInstance();
        return R.layout.activity_edit_effect_color;
    }

    @Override
    public void setupTitleBar() {
        // Set title bar text and visibility
        titleBar.setTextCenter(R.string.function_Color);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // Title bar and main panels
        titleBar = findViewById(R.id.custom_toolbar);
        menuBarLayout = findViewById(R.id.menubar_layout);

        // Color adjustment controls
        seekBar = findViewById(R.id.seekbar_adjust);
        undoButton = findViewById(R.id.iv_undo_steps);
        recyclerView = findViewById(R.id.rv_color_adjust);

        // A maximum of 100 matches the 0 to 100 range that valueToProgress scans and both
        // conversion methods expect.
        seekBar.setMax(100);
    }

    @Override
    public void onBackPressed() {
        // Handle back button
        TimelineHelper.release(timeline);
        // Releases and clears the timeline without calling super; closing is left to
        // ActivityStack.
        timeline = null;
        ActivityStack.getInstance().pop();
        MusicPlayManager.release();
    }

    /**
     * Convert a color adjustment value to a progress value.
     *
     * @param value The color adjustment value.
     * @return The matching progress value, or 50 when none matches.
     */
    public final int valueToProgress(float value) {
        // Unset values put the bar at 50, the position that stands for 1.0.
        if (value < 0) {
            return 50;
        }

        // Scans positions 0 to 100 for one whose progressToValue result matches within 1e-6, so
        // only values the bar itself produced map back and anything else lands at 50. For example,
        // 0.5 gives 25 and 5.5 gives 75.
        for (int i = 0; i <= 100; ++i) {
            float floatVal;
            if (i < 50) {
                floatVal = i / 50.f;
            } else {
                // i * 9 is computed in int before the float division, which is exact for i up to
                // 100.
                floatVal = i * 9 / 50.f - 8.f;
            }

            float diff = floatVal - value;

            // A tolerance of 1e-6 absorbs float rounding between the stored value and the
            // recomputed one.
            if (diff >= -0.000001f && diff <= 0.000001f) {
                return i;
            }
        }

        return 50;
    }

    /**
     * Convert a progress value to a color adjustment value.
     *
     * @param progress The progress value (0-100).
     * @return The corresponding color adjustment value.
     */
    public final float progressToValue(int progress) {
        // Piecewise mapping: 0 to 49 rises in steps of 0.02 from 0 to 0.98, and 50 to 100 rises in
        // steps of 0.18 from 1.0 to 10.0.
        if (progress < 50) {
            return progress / 50.f;
        }
        return progress * 9 / 50.f - 8.f;
    }

    /**
     * Convert a progress value to a fraction value.
     *
     * @param progress The progress value (0-100).
     * @return The progress divided by 100.
     */
    public final float progressToFraction(int progress) {
        // Maps 0 to 100 onto 0.0 to 1.0, for example 25 gives 0.25.
        return progress / 100.f;
    }

    /**
     * Release resources associated with the timeline.
     *
     * @param activity The EditVideoColorActivity instance.
     */
    public static void releaseTimeline(EditVideoColorActivity activity) {
        // Static so the anonymous title bar listener can release the activity's timeline; the
        // field is nulled afterwards.
        TimelineHelper.release(activity.timeline);
        activity.timeline = null;
    }
}
