/*
 * Binds the message_content TextView of an inflated MessageItemView to its messageContentView
 * field, and unbind nulls that field again. Calling unbind twice throws IllegalStateException,
 * because the stored target is cleared on the first call.
 */
package com.vallenix.android.module.video.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBinder;

@SuppressWarnings(value = "all")
public class MessageItemView_ViewBinding implements Unbinder {

    private MessageItemView target;

    @UiThread
    public MessageItemView_ViewBinding(MessageItemView target, View source) {
        this.target = target;

        target.messageContentView = ViewBinder.findRequiredViewAsType(source, R.id.message_content, "field 'messageContentView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageContentView = null;
    }
}
