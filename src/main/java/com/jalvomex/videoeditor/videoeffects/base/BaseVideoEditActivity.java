package com.jalvomex.videoeditor.videoeffects.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalvomex.videoeditor.videoeffects.app.ActivityStack;

/**
 * The frame of every editor screen: it sets the editor's layout and then lets the editor find its
 * views, fill its title bar, load the clip and bind its listeners, in that order.
 */
public abstract class BaseVideoEditActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed first, so that the editor's own pop() finishes it.
        ActivityStack.getInstance().push(this);
        setContentView(getLayoutResId());
        initViews();
        setupTitleBar();
        loadEditor();
        bindListeners();
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    public abstract void setupTitleBar();

    public abstract void loadEditor();

    public abstract void bindListeners();
}
