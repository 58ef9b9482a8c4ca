/*
 * Keeps activity-result listeners that other code registers through the registrar interface. The
 * dispatch method walks them in registration order until one returns true, then removes that one,
 * so a listener that consumes a result handles at most one. The dispatch method is public, so a
 * caller invokes it with a result.
 */
package com.vallenix.android.module.jingpinban.utils;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.vallenix.android.base.activity.BaseActivity;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivityResultActivity extends BaseActivity implements
        RouterUtils.ActivityResultRegistrar {
    public List<RouterUtils.ActivityResultListener> resultListeners = new LinkedList<>();

    // Hands the result to the first listener that consumes it, then unregisters that listener.
    public boolean dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Stays null when no listener claims the result; the removal below ignores null, and the
        // method then returns false.
        RouterUtils.ActivityResultListener listener = null;
        for (RouterUtils.ActivityResultListener resultListener : resultListeners) {
            if (resultListener.onActivityResult(requestCode, resultCode, data)) {
                listener = resultListener;
                break;
            }
        }
        // The removal happens after the scan, and only the first matching listener is removed. A
        // listener that was added twice stays registered once.
        removeActivityResultListener(listener);
        return listener != null;
    }

    public void removeActivityResultListener(@Nullable RouterUtils.ActivityResultListener resultListener) {
        if (resultListener != null) {
            resultListeners.remove(resultListener);
        }
    }

    @Override
    public void addActivityResultListener(@Nullable RouterUtils.ActivityResultListener resultListener) {
        if (resultListener != null) {
            resultListeners.add(resultListener);
        }
    }
}
