/*
 * Turns a viewed video into a one-clip editing session and builds a column of buttons, each
 * opening one editor. The session is changed only when the start intent carries data, so a launch
 * without a file keeps whatever clips were already there. Each editor then reads the session's
 * selected clip.
 */
package com.jalvomex.videoeditor.videoeffects.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvomex.videoeditor.videoeffects.R;

import com.jalvomex.videoeditor.videoeffects.model.ClipInfo;
import com.jalvomex.videoeditor.videoeffects.model.EditSessionManager;

/**
 * The start screen. Opened with a video file, it makes that file the session's selected clip;
 * its buttons open the colour, duration and speed editors.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a file Uri, getPath gives the filesystem path that is stored as the clip's file.
        Uri video = getIntent().getData();
        if (video != null) {
            EditSessionManager session = EditSessionManager.getInstance();
            // Clearing first makes the new file the only clip, so the index 0 set below points at
            // it.
            session.clips.clear();
            session.clips.add(new ClipInfo(video.getPath()));
            session.selectedIndex = 0;
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addEditorButton(buttons, R.string.function_Color, EditVideoColorActivity.class);
        addEditorButton(buttons, R.string.duration, EditVideoDurationActivity.class);
        addEditorButton(buttons, R.string.speed, EditVideoSpeedActivity.class);
        setContentView(buttons);
    }

    private void addEditorButton(LinearLayout buttons, int labelId, Class<? extends Activity> editor) {
        Button button = new Button(this);
        button.setText(labelId);
        // The label's string resource ID doubles as the request code, so each editor is started
        // under a distinct code.
        button.setOnClickListener(v -> startActivityForResult(new Intent(this, editor), labelId));
        buttons.addView(button);
    }
}
