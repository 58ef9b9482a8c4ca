package com.vallenix.android.common.annotation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.vallenix.android.common.fragment.FbFragment;

/** Fills a target's {@link ViewId} fields with the views of the same ids found under a view, a dialog or an activity. */
public final class Injector {

    private Injector() {
    }

    public static void inject(Object target, View root) {
        FbFragment.injectViewIds(target, root);
    }

    public static void inject(Object target, Dialog dialog) {
        if (dialog.getWindow() != null) {
            FbFragment.injectViewIds(target, dialog.getWindow().getDecorView());
        }
    }

    public static void inject(Object target, Activity activity) {
        FbFragment.injectViewIds(target, activity.getWindow().getDecorView());
    }
}
