/*
 * Binds the web view field of MemberWebFragment from its layout and clears it again on unbind.
 */
package com.vallenix.android.module.vip.membercenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class MemberWebFragment_ViewBinding implements Unbinder {

    private MemberWebFragment target;

    @UiThread
    public MemberWebFragment_ViewBinding(MemberWebFragment target, View source) {
        this.target = target;

        // Butter Knife throws here if the layout lacks web_view or it is not a
        // MemberCenterWebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MemberCenterWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberWebFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
