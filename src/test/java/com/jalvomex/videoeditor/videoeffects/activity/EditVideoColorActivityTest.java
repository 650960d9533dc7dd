/*
 * Exercises the colour editor against the engine's clip and effect objects: opening it on the
 * session's second clip, moving the bar, switching parameters, undo, Done and back. The tests rely
 * on the list order Brightness, Contrast, Saturation, Degree, Amount at indexes 0 to 4. The bar
 * maps positions 0 to 50 linearly onto values 0 to 1, and 50 to 100 onto 1 to 10. Degree and
 * amount are the bar position in hundredths.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import static com.jalvomex.videoeditor.videoeffects.activity.Editors.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meicam.sdk.NvsVideoClip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;

@RunWith(RobolectricTestRunner.class)
public class EditVideoColorActivityTest {

    /**
     * The recycler's child at an index matches the adapter position only while all rows are laid
     * out and unscrolled. Idling lets the click's notifyDataSetChanged rebind the rows.
     */
    private static void tapItem(EditVideoColorActivity editor, int index) {
        editor.recyclerView.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsTheSelectedClipAndDoneSavesIt() {
        twoClipSession().brightness = 0.5f;
        EditVideoColorActivity editor = open(EditVideoColorActivity.class);
        NvsVideoClip clip = engineClip(editor.timeline);
        assertTrue(editor.adapter.items.get(0).selected);
        // Brightness 0.5 lies on the lower slope: 0.5 × 50 = 25.
        assertEquals(25, editor.seekBar.getProgress());
        assertEquals(3, clip.getFxCount());
        assertEquals("Color Property", clip.getFxByIndex(0).getBuiltinVideoFxName());
        assertEquals(0.5, clip.getFxByIndex(0).floatVals.get("Brightness"), 1e-6);
        assertEquals("Vignette", clip.getFxByIndex(1).getBuiltinVideoFxName());
        assertEquals("Sharpen", clip.getFxByIndex(2).getBuiltinVideoFxName());

        drag(editor.seekBar, 100);
        // The top of the bar, 100, maps to 10.
        assertEquals(10.0, editor.colorFx.floatVals.get("Brightness"), 1e-6);
        tapItem(editor, 1);
        assertTrue(editor.adapter.items.get(1).selected);
        assertFalse(editor.adapter.items.get(0).selected);
        // Contrast is unset, so the bar sits at the neutral 50; a drag to 75 then gives 1 + 25 × 9
        // / 50 = 5.5.
        assertEquals(50, editor.seekBar.getProgress());
        drag(editor.seekBar, 75);
        assertEquals(5.5, editor.colorFx.floatVals.get("Contrast"), 1e-6);
        tapItem(editor, 3);
        drag(editor.seekBar, 35);
        assertEquals(0.35, editor.vignetteFx.floatVals.get("Degree"), 1e-6);

        tapDone(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        // The first clip keeps its unset -1, because the editor changed only the selected clip's
        // copy.
        assertEquals(-1f, sessionClips().get(0).brightness, 0);
        ClipInfo saved = sessionClips().get(1);
        assertEquals(10f, saved.brightness, 1e-6);
        assertEquals(5.5f, saved.contrast, 1e-6);
        assertEquals(0.35f, saved.degree, 1e-6);

        // Opened again, the bar and the effects come back, the top of the bar included.
        EditVideoColorActivity again = open(EditVideoColorActivity.class);
        // Brightness 10 maps back to 100, since the first item is selected again on reopening.
        assertEquals(100, again.seekBar.getProgress());
        assertEquals(5.5, again.colorFx.floatVals.get("Contrast"), 1e-6);
        tapItem(again, 3);
        assertEquals(35, again.seekBar.getProgress());
    }

    @Test
    public void backLeavesTheSessionAsItWas() {
        twoClipSession();
        EditVideoColorActivity editor = open(EditVideoColorActivity.class);
        drag(editor.seekBar, 75);
        tapBack(editor);
        assertTrue(editor.isFinishing());
        // Back releases the editor's timeline and discards its clip copies, so the session keeps
        // its -1.
        assertNull(editor.timeline);
        assertEquals(-1f, sessionClips().get(1).brightness, 0);
    }

    @Test
    public void selectionOutsideTheListOpensWithoutAClip() {
        twoClipSession();
        EditSessionManager.getInstance().selectedIndex = 2;
        EditVideoColorActivity editor = open(EditVideoColorActivity.class);
        // With selectedIndex 2 out of two clips, no timeline is built; the test passes as long as
        // dragging and undo do not throw.
        assertNull(editor.timeline);
        drag(editor.seekBar, 75);
        editor.undoButton.performClick();
    }

    @Test
    public void barAndValueMapBothWays() {
        EditVideoColorActivity editor = open(EditVideoColorActivity.class);
        assertEquals(0f, editor.progressToValue(0), 1e-6);
        // Below 50 the value is progress / 50, so 49 gives 0.98; above 50 it is 1 + (progress -
        // 50) × 9 / 50.
        assertEquals(0.98f, editor.progressToValue(49), 1e-6);
        assertEquals(1f, editor.progressToValue(50), 1e-6);
        assertEquals(10f, editor.progressToValue(100), 1e-6);
        for (int progress : new int[] {0, 25, 49, 50, 75, 100}) {
            assertEquals(progress, editor.valueToProgress(editor.progressToValue(progress)));
        }
        // Unset, and values the bar can't produce, sit at neutral.
        assertEquals(50, editor.valueToProgress(-1f));
        assertEquals(50, editor.valueToProgress(0.51f));
        assertEquals(0.35f, editor.progressToFraction(35), 1e-6);
    }

    @Test
    public void undoPutsTheSelectedParameterBackToNeutral() {
        ClipInfo clip = twoClipSession();
        clip.saturation = 0.2f;
        clip.amount = 0.6f;
        EditVideoColorActivity editor = open(EditVideoColorActivity.class);
        tapItem(editor, 2);
        // A saturation of 0.2 gives 0.2 × 50 = 10.
        assertEquals(10, editor.seekBar.getProgress());
        editor.undoButton.performClick();
        assertEquals(50, editor.seekBar.getProgress());
        assertEquals(1.0, editor.colorFx.floatVals.get("Saturation"), 1e-6);
        // Undo writes the neutral value into the editor's clip copy, so it becomes 1 rather than
        // the unset -1.
        assertEquals(1f, editor.clips.get(1).saturation, 1e-6);

        tapItem(editor, 4);
        assertSame(editor.sharpenFx, editor.activeFx);
        // An amount of 0.6 shows as 60; undo takes a hundredths parameter to 0, not to the middle
        // of the bar.
        assertEquals(60, editor.seekBar.getProgress());
        editor.undoButton.performClick();
        assertEquals(0, editor.seekBar.getProgress());
        assertEquals(0.0, editor.sharpenFx.floatVals.get("Amount"), 1e-6);
        assertEquals(0f, editor.clips.get(1).amount, 0);
    }
}
