/*
 * Binds an attachment row's icon, name and size views onto the holder's fields, looking each one
 * up by id in the inflated row view. The holder's constructor creates this binding through
 * ButterKnife.bind, so the fields are set before any attachment is bound to the row.
 */
package com.vallenix.android.module.jingpinban.notification.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class NoticeDetailAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
    private NoticeDetailAdapter.AttachmentViewHolder target;

    public NoticeDetailAdapter$AttachmentViewHolder_ViewBinding(NoticeDetailAdapter.AttachmentViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType needs each id to exist in the row layout and the view to have the
        // given type; the quoted field name is used in its error message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    }
}
