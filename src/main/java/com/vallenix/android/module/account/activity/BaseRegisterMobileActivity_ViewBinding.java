/*
 * Connects BaseRegisterMobileActivity's six view fields to views under the given root: the
 * constructor looks each one up by ID and type and stores it on the target, and unbind clears
 * those fields and the target. unbind can run once; a second call throws.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import com.vallenix.android.module.account.ui.LoginInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import butterknife.internal.Utils;

public class BaseRegisterMobileActivity_ViewBinding<T extends BaseRegisterMobileActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private T target;

    @UiThread
    public BaseRegisterMobileActivity_ViewBinding(T t, View view) {
        this.target = t;
        // findRequiredViewAsType fails with an error naming the field when the ID is missing or
        // the view has another type.
        t.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", BackAndFinishBar.class);
        t.mobileInput = Utils.findRequiredViewAsType(view, R.id.mobile_input, "field 'mobileInput'", LoginInputCell.class);
        t.verifyCodeInput = Utils.findRequiredViewAsType(view, R.id.verify_code_input, "field 'verifyCodeInput'", LoginInputCell.class);
        t.verifyCodeBtn = Utils.findRequiredViewAsType(view, R.id.verify_code_button, "field 'verifyCodeBtn'", TextView.class);
        t.passwordInput = Utils.findRequiredViewAsType(view, R.id.password_input, "field 'passwordInput'", LoginInputCell.class);
        t.registerBtn = Utils.findRequiredViewAsType(view, R.id.register_button, "field 'registerBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.titleBar = null;
        t.mobileInput = null;
        t.verifyCodeInput = null;
        t.verifyCodeBtn = null;
        t.passwordInput = null;
        t.registerBtn = null;
        this.target = null;
    }
}
