/*
 * Connects a WebBrowseActivity to its title bar and web view: the constructor looks up both views
 * by id in the given root and stores them in the activity's fields, and unbind sets those fields
 * back to null.
 */
package com.vallenix.android.uni.activity.addon;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;
import com.vallenix.android.webview.FbWebView;

import butterknife.internal.Utils;

public class WebBrowseActivity_ViewBinding implements Unbinder {
    private WebBrowseActivity target;

    public WebBrowseActivity_ViewBinding(WebBrowseActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", FbWebView.class);
    }

    @Override
    public void unbind() {
        WebBrowseActivity target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.webView = null;
    }
}
