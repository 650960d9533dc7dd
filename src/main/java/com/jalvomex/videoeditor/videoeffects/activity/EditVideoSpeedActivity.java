/*
 * Lets the user set the playback speed of the selected clip of the shared edit session in powers
 * of two, with a preview. loadEditor builds a one-clip timeline, attaches the preview fragment and
 * moves the speed slider to the position of the clip's stored speed. Each user move changes the
 * first clip's speed, stores it on the ClipInfo and restarts the preview from time zero. Confirm
 * writes the clip list back to EditSessionManager and releases the timeline, while back releases
 * it without writing.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;
import com.jalvomex.videoeditor.videoeffects.R;
import com.jalvomex.videoeditor.videoeffects.customLayout.CustomTitleBar;
import com.jalvomex.videoeditor.videoeffects.customView.CustomSpeedSeekBar;

import java.util.ArrayList;

import com.jalvomex.videoeditor.videoeffects.util.TimelineHelper;
import com.jalvomex.videoeditor.videoeffects.base.BaseVideoEditActivity;
import com.jalvomex.videoeditor.videoeffects.base.SpeedPreviewCallback;
import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;
import com.jalvomex.videoeditor.videoeffects.listener.TitleBarClickListener;
import com.jalvomex.videoeditor.videoeffects.app.ActivityStack;
import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;
import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.VideoRatioConfig;

/**
 * Owns a timeline made only for this screen, released by releaseTimeline or onBackPressed.
 */
public class EditVideoSpeedActivity extends BaseVideoEditActivity {

    // Core editing components
    public NvsStreamingContext streamingContext;
    public NvsTimeline timeline;
    public PreviewFragment previewFragment;
    public ArrayList<ClipInfo> clips;
    public int clipIndex = 0;

    // UI components
    public CustomTitleBar titleBar;
    public RelativeLayout menuBarLayout;
    public CustomSpeedSeekBar speedSeekBar;

    // ----------------------------------------------------------------
    // Activity Lifecycle Methods
    // ----------------------------------------------------------------

    @Override
    public void loadEditor() {
        // Initialize basic editing data
        clips = EditSessionManager.getInstance().getClips();
        clipIndex = EditSessionManager.getInstance().selectedIndex;
        // An invalid index or null clip ends setup, so the timeline and preview stay unset.
        if (clipIndex < 0 || clipIndex >= clips.size()) return;
        ClipInfo selectedClip = clips.get(clipIndex);
        if (selectedClip == null) return;

        // A null timeline ends setup before the preview and slider are prepared.
        timeline = TimelineHelper.create(selectedClip, true);
        if (timeline == null) return;

        // Initialize preview
        previewFragment = new PreviewFragment();
        previewFragment.callback = new SpeedPreviewCallback(this);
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

        // Initialize speed slider with clip value; position p stands for speed 2^(p - 3)
        int position = 3;
        // A negative speed is unset and keeps position 3, speed 1; otherwise positions 0 to 5 test
        // 1/8, 1/4, 1/2, 1, 2 and 4.
        if (selectedClip.speed >= 0) {
            for (int i = 0; i < 6; ++i) {
                float speedValue = (float)Math.pow(2, i - 3);
                float diff = speedValue - selectedClip.speed;
                // Matching within 1e-6, for example a stored 2.0 gives position 4; a speed outside
                // the six steps, such as 3.0, stays at 3.
                if (diff >= -0.000001f && diff <= 0.000001f) {
                    position = i;
                    break;
                }
            }
        }
        speedSeekBar.setProgress(position);
    }

    @Override
    public void bindListeners() {
        // Title bar actions
        titleBar.setOnTitleBarClickListener(new TitleBarClickListener() {
            @Override
            public void onBack() {
                // Releases only, with no write-back and no result.
                releaseTimeline(EditVideoSpeedActivity.this);
            }

            @Override
            public void onConfirm() {
                // Puts the list back on the session before release, then returns RESULT_OK with an
                // empty intent.
                EditSessionManager.getInstance().clips = clips;
                releaseTimeline(EditVideoSpeedActivity.this);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ActivityStack.getInstance().pop();
            }

            @Override
            public void onExtra() {
            }
        });

        // Speed seekbar change listener
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Same mapping as loadEditor; for example progress 0 gives 0.125 and progress
                    // 5 gives 4.0.
                    double speed = Math.pow(2, progress - 3);
                    NvsVideoTrack trackVideo = timeline.getVideoTrackByIndex(0);
                    // Missing track or clip returns before the speed is stored, so the ClipInfo
                    // keeps its old value.
                    if (trackVideo == null) {
                        return;
                    }
                    NvsClip clip = trackVideo.getClipByIndex(0);
                    if (clip == null) {
                        return;
                    }
                    clip.changeSpeed(speed);
                    // Saved as float on the shared ClipInfo so confirm can return it.
                    clips.get(clipIndex).speed = (float) speed;
                    // After the speed change, the preview position is set to 0, refreshed and
                    // sought to 0 with flag 2, so it restarts from the beginning.
                    previewFragment.setPosition(0L);
                    previewFragment.refresh();
                    previewFragment.seekTo(0L, 2);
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
        return R.layout.activity_edit_videospeed;
    }

    @Override
    public void setupTitleBar() {
        // Set title bar text and visibility
        titleBar.setTextCenter(R.string.speed);
        titleBar.setBackImageVisible(View.VISIBLE);
        titleBar.setTextRight(R.string.done);
        titleBar.setTextRightVisible(View.VISIBLE);
    }

    @Override
    public void initViews() {
        // Title bar and main panels
        titleBar = findViewById(R.id.custom_toolbar);
        speedSeekBar = findViewById(R.id.seekbar_fast_slow);
        menuBarLayout = findViewById(R.id.menubar_layout);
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
     * @param activity The EditVideoSpeedActivity instance.
     */
    public static void releaseTimeline(EditVideoSpeedActivity activity) {
        // Static so the anonymous title bar listener can release the activity's timeline.
        TimelineHelper.release(activity.timeline);
        activity.timeline = null;
    }
}
