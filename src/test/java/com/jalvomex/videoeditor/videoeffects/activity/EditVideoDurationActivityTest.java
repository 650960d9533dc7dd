/*
 * Checks the duration editor on the session's second clip. The bar moves one step per second, and
 * a drag trims the engine clip's out point in microseconds. The preview's time text follows the
 * new length, and Done or back decides whether the trim reaches the session.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import static com.jalvomex.videoeditor.videoeffects.activity.Editors.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meicam.sdk.NvsTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;

@RunWith(RobolectricTestRunner.class)
public class EditVideoDurationActivityTest {

    @Test
    public void dragTrimsTheClipAndDoneSavesIt() {
        twoClipSession();
        EditVideoDurationActivity editor = open(EditVideoDurationActivity.class);
        assertEquals("8", editor.durationText.getText().toString());
        // The unedited clip opens at 8 seconds, one bar step per second.
        assertEquals(8, editor.seekBar.getProgress());

        NvsTimeline timeline = editor.timeline;
        drag(editor.seekBar, 4);
        // Step 4 becomes 4 × 1,000,000 µs for both the trim-out and the timeline length, and the
        // preview formats that as 00:04.
        assertEquals(4000000L, engineClip(timeline).trimOut);
        assertEquals(4000000L, timeline.getDuration());
        assertEquals("4", editor.durationText.getText().toString());
        assertEquals("00:00 / 00:04", previewText(editor.previewFragment).toString());
        assertEquals(4000000L, editor.clips.get(1).duration);

        tapDone(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(-1L, sessionClips().get(0).duration);
        assertEquals(4000000L, sessionClips().get(1).duration);
        assertEquals("4", open(EditVideoDurationActivity.class).durationText.getText().toString());
    }

    @Test
    public void dragToZeroKeepsOneSecondAndBackDropsIt() {
        twoClipSession();
        EditVideoDurationActivity editor = open(EditVideoDurationActivity.class);
        drag(editor.seekBar, 0);
        // A drag to 0 ends at 1, giving a one-second trim.
        assertEquals(1, editor.seekBar.getProgress());
        assertEquals(1000000L, engineClip(editor.timeline).trimOut);
        tapBack(editor);
        assertTrue(editor.isFinishing());
        assertEquals(-1L, sessionClips().get(1).duration);
    }

    @Test
    public void savedDurationAndSpeedShapeTheNewTimeline() {
        ClipInfo clip = twoClipSession();
        clip.duration = 4000000L;
        clip.speed = 2f;
        EditVideoDurationActivity editor = open(EditVideoDurationActivity.class);
        // The saved 4-second trim played at speed 2 lasts 4,000,000 / 2 = 2,000,000 µs; the text
        // shows this timeline length, not the saved trim.
        assertEquals(2000000L, editor.timeline.getDuration());
        assertEquals("2", editor.durationText.getText().toString());
    }
}
