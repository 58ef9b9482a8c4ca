package com.vallenix.android.uni.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A uni screen that back does not close, unless the soft keyboard is up or noBack() says false;
 * the uni copy of the servant NoBackActivity, on the uni BaseActivity.
 */
public abstract class NoBackActivity extends BaseActivity {

    private boolean isKeyboardShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                        boolean currentKeyboardShown =
                                heightDiff > 200 * rootView.getResources().getDisplayMetrics().density;
                        if (isKeyboardShown != currentKeyboardShown) {
                            isKeyboardShown = currentKeyboardShown;
                            onKeyboardShowOrHide();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (isKeyboardShown || !noBack()) {
            super.onBackPressed();
        }
    }

    protected void onKeyboardShowOrHide() {
    }

    protected boolean isKeyboardShown() {
        return isKeyboardShown;
    }

    protected boolean noBack() {
        return true;
    }
}
