package com.jalvomex.videoeditor.videoeffects.activity;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.videoeditor.videoeffects.R;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import com.jalvomex.videoeditor.videoeffects.fragment.PreviewFragment;
import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;

/** What the editor tests do as a user: a session, opening an editor, drags and title bar taps. */
final class Editors {

    /** Registers an 8-second file with Robolectric's retriever, which stands for the decoder. */
    static ClipInfo eightSecondClip(String path) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        return new ClipInfo(path);
    }

    /** A session of two 8-second clips, the second selected; returns the second. */
    static ClipInfo twoClipSession() {
        EditSessionManager session = EditSessionManager.getInstance();
        session.clips = new ArrayList<>(List.of(eightSecondClip("/v/first.mp4"), eightSecondClip("/v/second.mp4")));
        session.selectedIndex = 1;
        return session.clips.get(1);
    }

    static List<ClipInfo> sessionClips() {
        return EditSessionManager.getInstance().clips;
    }

    static <T extends Activity> T open(Class<T> editor) {
        T activity = Robolectric.buildActivity(editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Moves the bar as a finger does: its listener hears fromUser. */
    static void drag(SeekBar bar, int progress) {
        ReflectionHelpers.callInstanceMethod(bar, "setProgressInternal",
                from(int.class, progress), from(boolean.class, true), from(boolean.class, false));
    }

    static void tapDone(Activity editor) {
        editor.findViewById(R.id.tv_right).performClick();
    }

    static void tapBack(Activity editor) {
        editor.findViewById(R.id.iv_back).performClick();
    }

    static NvsVideoClip engineClip(NvsTimeline timeline) {
        return timeline.getVideoTrackByIndex(0).getClipByIndex(0);
    }

    /** The preview's "position / duration" text. */
    static CharSequence previewText(PreviewFragment preview) {
        return ((TextView) ((ViewGroup) preview.getView()).getChildAt(1)).getText();
    }
}
