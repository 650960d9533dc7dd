/*
 * Drives the real start screen and each editor it launches inside Robolectric, printing the
 * visible text and seek bars of every screen. The video's length is given to the shadow metadata
 * retriever under the same absolute path that the start intent's Uri yields. A retriever asked for
 * that file's duration therefore gets the requested seconds. Editors are opened one per button, in
 * button order, and each is closed with back before the next button is pressed.
 */
package com.jalvomex.videoeditor.videoeffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.videoeditor.videoeffects.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * The start command, not part of the test run: runs the app in its host, Robolectric, on a video
 * file, prints the start screen, then presses each button and prints the editor that opens.
 * mvn test -Dtest=AppRun -Dvideo=PATH -Dseconds=N
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Robolectric's retriever stands for the device's decoder: it answers with this length.
        String path = new File(System.getProperty("video")).getAbsolutePath();
        // For example, -Dseconds=8 gives 8000, the milliseconds returned for the duration key.
        long millis = Long.parseLong(System.getProperty("seconds")) * 1000L;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "video/*");
        // setup runs create, start and resume, so the session holds the file before any editor
        // opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        System.out.println("== Start screen (" + path + ")");
        print(main.getWindow().getDecorView());

        // The content frame's first child is the button column that MainActivity set as its
        // content view.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            // Robolectric records the editor start instead of launching it, so the editor is built
            // by hand from the recorded intent.
            Intent started = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> editorClass =
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            Activity editor = Robolectric.buildActivity(editorClass, started).setup().get();
            // Idling the main looper runs whatever setup posted, so the screen is complete before
            // it is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + editorClass.getSimpleName());
            print(editor.getWindow().getDecorView());
            editor.onBackPressed();
        }
    }

    private static void print(View view) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print here; an empty TextView prints nothing and,
        // not being a group, is not descended into.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof SeekBar) {
            SeekBar bar = (SeekBar) view;
            System.out.println("  [bar " + bar.getProgress() + " of 0.." + bar.getMax() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
