/*
 * Opens the main screen with a view intent for a registered 8-second file and checks that the file
 * becomes the session's selected clip. It then taps the second button and starts the duration
 * editor from the intent that the tap fires.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void openingAVideoSelectsItAndAButtonOpensItsEditor() {
        Editors.eightSecondClip("/v/opened.mp4");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///v/opened.mp4"), "video/*");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        EditSessionManager session = EditSessionManager.getInstance();
        // The session stores the path of the file URI, not the URI itself.
        assertEquals("/v/opened.mp4", session.clips.get(session.selectedIndex).filePath);

        // The buttons sit in a group that is the first child of the content view.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoDurationActivity.class.getName(), started.getComponent().getClassName());
        // The editor is built from the captured intent, so it sees exactly what the main screen
        // passed.
        EditVideoDurationActivity editor = Robolectric.buildActivity(EditVideoDurationActivity.class, started).setup().get();
        assertEquals("/v/opened.mp4", editor.clips.get(editor.clipIndex).filePath);
        // Progress 8 matches the 8000 ms length registered above.
        assertEquals(8, editor.seekBar.getProgress());
    }
}
