/*
 * Inflates the title bar layout into itself and wires its back image and right text to a listener
 * that the editor sets. Back reports to the listener and then triggers the host activity's back
 * handling. The right text only reports confirm, and this bar never calls onExtra.
 */
package com.jalvomex.videoeditor.videoeffects.customLayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvomex.videoeditor.videoeffects.R;

import com.jalvomex.videoeditor.videoeffects.listener.TitleBarClickListener;

/**
 * An editor's title bar: a back image, a centre title and a right text (Done).
 */
public class CustomTitleBar extends RelativeLayout {

    private final ImageView backImage;
    private final TextView centerText;
    private final TextView rightText;
    private TitleBarClickListener listener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The three IDs looked up next must exist in this layout, since the fields are final and
        // the click handlers are attached straight away.
        inflate(context, R.layout.custom_title_bar, this);
        backImage = findViewById(R.id.iv_back);
        centerText = findViewById(R.id.tv_center);
        rightText = findViewById(R.id.tv_right);
        // Back tells the listener, then closes the editor as the system back does.
        backImage.setOnClickListener(v -> {
            // With no listener set, back still closes the editor; the context is cast to Activity,
            // so the bar must be inflated with an Activity context.
            if (listener != null) {
                listener.onBack();
            }
            ((Activity) getContext()).onBackPressed();
        });
        rightText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setTextCenter(int resId) {
        centerText.setText(resId);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBackImageVisible(int visibility) {
        backImage.setVisibility(visibility);
    }

    public void setTextRight(int resId) {
        rightText.setText(resId);
    }

    public void setTextRightVisible(int visibility) {
        rightText.setVisibility(visibility);
    }

    /**
     * Replaces any earlier listener; with null, confirm taps do nothing.
     */
    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }
}
