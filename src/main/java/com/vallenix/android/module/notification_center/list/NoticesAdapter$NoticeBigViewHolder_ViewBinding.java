/*
 * Looks up each labelled TextView in a NoticeBigViewHolder's inflated row by resource id and
 * stores it in the holder's matching public field, so the holder's bind code can set text
 * directly. unbind does nothing, so the fields keep their views afterwards.
 */
package com.vallenix.android.module.notification_center.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.notification_center.R;

import butterknife.internal.Utils;

public class NoticesAdapter$NoticeBigViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public NoticesAdapter$NoticeBigViewHolder_ViewBinding(NoticesAdapter.NoticeBigViewHolder target, View source) {
        // findRequiredViewAsType fails with an error if the id is absent from the row or is not a
        // TextView, and the quoted field description names the culprit in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        // The attachment field takes the view with id attachment_label, not an id named
        // attachment.
        target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment_label, "field 'attachment'", TextView.class);
        target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", TextView.class);
        target.receipt = Utils.findRequiredViewAsType(source, R.id.receipt, "field 'receipt'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.messageSender = Utils.findRequiredViewAsType(source, R.id.message_sender, "field 'messageSender'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
