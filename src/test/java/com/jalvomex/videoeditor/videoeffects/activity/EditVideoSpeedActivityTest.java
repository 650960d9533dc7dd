/*
 * Drives the speed editor on a two-clip session whose second clip is selected. It checks which bar
 * position each speed takes, what a drag does to the engine timeline and the preview, and that
 * Done stores the speed in the session while Back leaves it.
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

@RunWith(RobolectricTestRunner.class)
public class EditVideoSpeedActivityTest {

    @Test
    public void dragChangesTheSpeedAndDoneSavesIt() {
        twoClipSession();
        EditVideoSpeedActivity editor = open(EditVideoSpeedActivity.class);
        // Bar position 3 is 1x; this test also shows that 5 gives 4x and 2 gives 0.5x.
        assertEquals(3, editor.speedSeekBar.getProgress());

        NvsTimeline timeline = editor.timeline;
        // The preview is moved to 5 s first so the test can show that the drag sends it back to 0.
        editor.previewFragment.setPosition(5000000L);
        drag(editor.speedSeekBar, 5);
        assertEquals(4.0, engineClip(timeline).speed, 0);
        assertEquals(4.0f, editor.clips.get(1).speed, 0);
        // The 8 s clip at 4x lasts 8000000 / 4 = 2000000 µs, so the timeline holds only the
        // selected clip.
        assertEquals(2000000L, timeline.getDuration());
        assertEquals(0L, editor.streamingContext.getTimelineCurrentPosition(timeline));
        assertEquals("00:00 / 00:02", previewText(editor.previewFragment).toString());

        tapDone(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The first clip is not selected and still reads -1 after Done.
        assertEquals(-1f, sessionClips().get(0).speed, 0);
        assertEquals(5, open(EditVideoSpeedActivity.class).speedSeekBar.getProgress());
    }

    @Test
    public void savedSpeedPlacesTheBarAndBackDropsAChange() {
        twoClipSession().speed = 0.5f;
        EditVideoSpeedActivity editor = open(EditVideoSpeedActivity.class);
        assertEquals(2, editor.speedSeekBar.getProgress());
        drag(editor.speedSeekBar, 0);
        tapBack(editor);
        assertTrue(editor.isFinishing());
        // Back finished the editor without writing the dragged speed, so the session keeps 0.5x.
        assertEquals(0.5f, sessionClips().get(1).speed, 0);

        // A speed that is no power of two on the bar opens at 1x.
        sessionClips().get(1).speed = 3f;
        assertEquals(3, open(EditVideoSpeedActivity.class).speedSeekBar.getProgress());
    }
}
