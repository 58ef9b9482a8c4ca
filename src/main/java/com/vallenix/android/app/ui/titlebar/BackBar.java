/*
 * Base for title bars with a back action: goBack calls onBackPressed on the view's context when
 * that context is an Activity, and returns whether it did.
 */
package com.vallenix.android.app.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public abstract class BackBar extends TopBar {

    public BackBar(Context context) {
        super(context);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean goBack() {
        Context context = getContext();
        // Any other context, or null, returns false with nothing done.
        if (null != context
                && context instanceof Activity) {
            ((Activity) context).onBackPressed();
            return true;
        }
        return false;
    }
}
