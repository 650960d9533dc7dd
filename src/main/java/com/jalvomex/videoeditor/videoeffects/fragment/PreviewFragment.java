package com.jalvomex.videoeditor.videoeffects.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.util.Locale;

/**
 * An editor's preview: the engine's live window showing the timeline, sized to the space between
 * the title bar and the bottom panel at the project's ratio, with "position / duration" below.
 * A tap on the window plays from the shown position, or stops.
 */
public class PreviewFragment extends Fragment {

    /** Told once the preview's view is ready. */
    public interface PreviewCallback {
        void onViewReady();
    }

    public PreviewCallback callback;
    public NvsTimeline timeline;

    private final NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
    private TextView positionText;
    private long position;
    private long duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The widest window of the ratio (width per 1000 of height) that fits the free space.
        Bundle args = getArguments();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        long ratio = args.getInt("ratio");
        int width = metrics.widthPixels;
        int height = metrics.heightPixels - args.getInt("titleHeight") - args.getInt("bottomHeight");
        if (width * 1000L / ratio > height) {
            width = (int) (height * ratio / 1000L);
        } else {
            height = (int) (width * 1000L / ratio);
        }

        RelativeLayout root = new RelativeLayout(getActivity());
        root.setBackgroundColor(Color.DKGRAY);
        NvsLiveWindow liveWindow = new NvsLiveWindow(getActivity());
        RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(width, height);
        windowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(liveWindow, windowParams);
        positionText = new TextView(getActivity());
        positionText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(positionText, textParams);

        streamingContext.connectTimelineWithLiveWindow(timeline, liveWindow);
        liveWindow.setOnClickListener(v -> {
            if (getState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                streamingContext.stop();
                setPosition(streamingContext.getTimelineCurrentPosition(timeline));
            } else {
                streamingContext.playbackTimeline(timeline, position);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        if (callback != null) {
            callback.onViewReady();
        }
    }

    /** The engine's state; 3 while playing. */
    public int getState() {
        return streamingContext.getStreamingEngineState();
    }

    /**
     * Seeks the engine and shows the position.
     *
     * @param pos The position in microseconds.
     * @param flag The engine's seek flags.
     */
    public void seekTo(long pos, int flag) {
        streamingContext.seekTimeline(timeline, pos, flag);
        setPosition(pos);
    }

    /**
     * Sets the shown position.
     *
     * @param pos The position in microseconds.
     */
    public void setPosition(long pos) {
        position = pos;
        show();
    }

    /** Re-reads the timeline's duration. */
    public void refresh() {
        duration = timeline.getDuration();
        show();
    }

    private void show() {
        positionText.setText(format(position) + " / " + format(duration));
    }

    private static String format(long micros) {
        long seconds = micros / 1000000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
