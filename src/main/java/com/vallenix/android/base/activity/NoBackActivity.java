package com.vallenix.android.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A screen the back key doesn't leave while {@link #isBackDisabled()} says so (by default it
 * does). While the soft keyboard is up, back still works, so that it can close the keyboard.
 */
public abstract class NoBackActivity extends BaseActivity {

    /** More than this many dp between the window and the content counts as a shown keyboard. */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private boolean keyboardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        watchKeyboard();
        onSetup();
    }

    /** Called at the end of onCreate, once the content is set and bound. */
    protected void onSetup() {
    }

    private void watchKeyboard() {
        final View rootView = findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                boolean shown = heightDiff > KEYBOARD_MIN_HEIGHT * rootView.getResources().getDisplayMetrics().density;
                if (keyboardShown != shown) {
                    keyboardShown = shown;
                    onKeyboardShowOrHide();
                }
            }
        });
    }

    /** Whether the back key is kept from leaving the screen. */
    protected boolean isBackDisabled() {
        return true;
    }

    /** Leaves the screen whatever {@link #isBackDisabled()} says. */
    protected void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (keyboardShown || !isBackDisabled()) {
            super.onBackPressed();
        }
    }

    /** Called when the soft keyboard comes up or goes away. */
    protected void onKeyboardShowOrHide() {
    }

    protected boolean isKeyboardShown() {
        return keyboardShown;
    }
}
