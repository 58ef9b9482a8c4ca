/*
 * Binds the notice content row's title, label, time, web view and attachment count views onto the
 * holder's fields, each looked up by id in the inflated row view. ContentViewHolder's constructor
 * creates this binding through ButterKnife.bind before it sets up the web view, so every field is
 * already set when bindContent runs.
 */
package com.vallenix.android.module.jingpinban.notification.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.webview.FbWebView;

import butterknife.internal.Utils;

public class NoticeDetailAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private NoticeDetailAdapter.ContentViewHolder target;

    public NoticeDetailAdapter$ContentViewHolder_ViewBinding(NoticeDetailAdapter.ContentViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", FbWebView.class);
        target.attachmentCount = Utils.findRequiredViewAsType(source, R.id.attachment_count, "field 'attachmentCount'", TextView.class);
    }
}
