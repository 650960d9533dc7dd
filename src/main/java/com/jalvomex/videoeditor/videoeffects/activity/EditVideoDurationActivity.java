/*
 * Lets the user set how many whole seconds the selected clip of the shared edit session lasts,
 * with a preview. loadEditor builds a one-clip timeline, attaches the preview fragment and shows
 * the timeline's current length on the seek bar and text. Each user move trims the first clip's
 * out point, refreshes the preview and stores the new length in microseconds on the ClipInfo.
 * Confirm writes the clip list back to EditSessionManager and releases the timeline, while back
 * releases it without writing.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.jalvomex.videoeditor.videoeffects.R;
import com.jalvomex.videoeditor.videoeffects.customLayout.CustomTitleBar;

import java.util.ArrayList;

import com.jalvomex.videoeditor.videoeffects.util.TimelineHelper;
import com.jalvomex.videoeditor.videoeffects.base.BaseVideoEditActivity;
import com.jalvomex.videoeditor.videoeffects.base.DurationPreviewCallback;
import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;
import com.jalvomex.videoeditor.videoeffects.listener.TitleBarClickListener;
import com.jalvomex.videoeditor.videoeffects.app.ActivityStack;
import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;
import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.VideoRatioConfig;

/**
 * Owns a timeline made only for this screen, released by releaseTimeline or onBackPressed.
 */
public class EditVideoDurationActivity extends BaseVideoEditActivity {

    // Core editing components
    public NvsStreamingContext streamingContext;
    public NvsTimeline timeline;
    public PreviewFragment previewFragment;
    public ArrayList<ClipInfo> clips;
    /**
     * Index into clips copied from the session's selectedIndex; the listener writes to this entry.
     */
    public int clipIndex = 0;

    // UI components
    public CustomTitleBar titleBar;
    public RelativeLayout menuBarLayout;
    public SeekBar seekBar;
    public TextView durationText;

    // ----------------------------------------------------------------
    // Activity Lifecycle Methods
    // ----------------------------------------------------------------

    @Override
    public void loadEditor() {
        // Initialize basic editing data
        clips = EditSessionManager.getInstance().getClips();
        clipIndex = EditSessionManager.getInstance().selectedIndex;
        // Basic validation
        if (clipIndex < 0 || clipIndex >= clips.size()) return;
        ClipInfo selectedClip = clips.get(clipIndex);
        if (selectedClip == null) return;

        // A null timeline also stops setup before the preview is attached.
        timeline = TimelineHelper.create(selectedClip, true);
        if (timeline == null) return;


        previewFragment = new PreviewFragment();
        previewFragment.callback = new DurationPreviewCallback(this);
        previewFragment.timeline = timeline;
        Bundle bundle = new Bundle();
        bundle.putInt("titleHeight", titleBar.getLayoutParams().height);
        bundle.putInt("bottomHeight", menuBarLayout.getLayoutParams().height);
        bundle.putInt("ratio", VideoRatioConfig.getInstance().ratio);
        previewFragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.video_preview_relative, previewFragment);
        ft.commit();
        fm.beginTransaction().show(previewFragment);

        // Update duration seekbar and text
        int duration = (int) (timeline.getDuration() / 1000000L);
        // The timeline duration is in microseconds and is cut to whole seconds; for example
        // 7,800,000 gives 7, and anything over 10 leaves the bar at its maximum while the text
        // shows the full number.
        updateDuration(this, duration);
    }

    @Override
    public void bindListeners() {
        // Title bar actions
        titleBar.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onBack() {
                // Releases only, with no write-back and no result.
                releaseTimeline(EditVideoDurationActivity.this);
            }

            @Override
            public void onConfirm() {
                // The shared list is restored to the session before release; RESULT_OK is returned
                // with an empty intent.
                EditSessionManager.getInstance().clips = clips;
                releaseTimeline(EditVideoDurationActivity.this);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ActivityStack.getInstance().pop();
            }

            @Override
            public void onExtra() {
            }
        });

        // Duration seekbar change listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress 0 is raised to 1, so a clip is never trimmed below one second.
                    if (progress < 1) {
                        progress = 1;
                    }

                    // Moving the bar back to 1 here comes from code, so this listener is not
                    // re-entered with fromUser set.
                    updateDuration(EditVideoDurationActivity.this, progress);

                    NvsVideoTrack nvsVideoTrack = timeline.getVideoTrackByIndex(0);
                    if (nvsVideoTrack != null) {
                        NvsClip nvsClip = nvsVideoTrack.getClipByIndex(0);
                        if (nvsClip != null) {
                            // Seconds become microseconds for the trim; for example 4 gives
                            // 4,000,000.
                            nvsClip.changeTrimOutPoint(progress * 1000000L, true);
                        }
                    }
                    previewFragment.refresh();

                    // Stored in microseconds, the same unit as the trim value.
                    clips.get(clipIndex).duration = progress * 1000000L;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // No action needed
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // No action needed
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutResId() {
        streamingContext = NvsStreamingContext.getInstance();
        return R.layout.activity_edit_videoduration;
    }

    @Override
    public void setupTitleBar() {
        // Set title bar text and visibility
        titleBar.setTextCenter(R.string.duration);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // Title bar and main panels
        titleBar = findViewById(R.id.custom_toolbar);
        menuBarLayout = findViewById(R.id.menubar_layout);

        // Duration controls
        seekBar = findViewById(R.id.seekBar_duration);
        // With the floor of 1 in the listener, users can choose 1 to 10 seconds.
        seekBar.setMax(10);
        durationText = findViewById(R.id.txt_duration_vlue);
    }

    @Override
    public void onBackPressed() {
        // Handle back button
        TimelineHelper.release(timeline);
        // Releases and nulls the timeline without calling super; closing is left to ActivityStack.
        timeline = null;
        ActivityStack.getInstance().pop();
        MusicPlayManager.release();
    }


    /**
     * Release resources associated with the timeline.
     *
     * @param activity The EditVideoDurationActivity instance.
     */
    public static void releaseTimeline(EditVideoDurationActivity activity) {
        // Static so the anonymous listener can release the activity's timeline.
        TimelineHelper.release(activity.timeline);
        activity.timeline = null;
    }

    /**
     * Update duration text and seekbar progress.
     *
     * @param editVideoDurationActivity The EditVideoDurationActivity instance.
     * @param duration The new duration value.
     */
    public static void updateDuration(EditVideoDurationActivity editVideoDurationActivity, int duration) {
        // Used both at load and from the listener; the bar follows the new number and the label
        // shows it as plain text.
        editVideoDurationActivity.seekBar.setProgress(duration);
        editVideoDurationActivity.durationText.setText(String.valueOf(duration));
    }
}
