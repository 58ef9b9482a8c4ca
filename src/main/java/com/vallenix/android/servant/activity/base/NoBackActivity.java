/*
 * Tracks soft-keyboard visibility and swallows the back key. onCreate registers a global layout
 * listener on the content view. The listener recomputes whether the keyboard is shown and calls
 * onKeyboardShowOrHide only when that state flips. onBackPressed lets back through only while the
 * keyboard is shown or when a subclass makes noBack return false. initNoBack dereferences
 * rootView, so the ViewId injection must have filled it during super.onCreate.
 */
package com.vallenix.android.servant.activity.base;

import com.vallenix.android.uni.activity.base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vallenix.android.common.annotation.ViewId;

/**
 * 禁止返回的页面
 * 判断设置是显示键盘还是按back 键
 */
public abstract class NoBackActivity extends BaseActivity {

    @ViewId(android.R.id.content)
    private View rootView;

    private boolean isKeyboardShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNoBack();
    }

    private void initNoBack() {
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Full window height minus content height approximates the space the soft
                        // keyboard takes. More than 200 dp (scaled by screen density) counts as shown.
                        int heightDiff =
                                rootView.getRootView().getHeight() - rootView.getHeight();
                        // At density 2.0 the threshold is 400 px, so a height difference of 600 px
                        // counts as shown and 300 px does not.
                        boolean currentKeyboardShown = heightDiff
                                > 200 * rootView.getResources().getDisplayMetrics().density;
                        // Only transitions call the hook, so layout passes that keep the same
                        // state do not call it again.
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

    /**
     * Empty by default. When it runs, isKeyboardShown() already returns the new state.
     */
    protected void onKeyboardShowOrHide() {
    }

    protected boolean isKeyboardShown() {
        return isKeyboardShown;
    }

    /**
     * Returns true by default, which blocks back; an override returning false restores normal back
     * handling.
     */
    protected boolean noBack() {
        return true;
    }

}
