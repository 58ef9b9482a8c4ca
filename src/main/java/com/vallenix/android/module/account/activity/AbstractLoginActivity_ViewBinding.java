/*
 * Binds the login screen's views into an AbstractLoginActivity or a subclass, and releases them
 * again. The constructor looks up each view by id in the given source view and stores it in the
 * matching target field. unbind clears those same fields and drops the target, so it must run once
 * after binding and not again.
 */
package com.vallenix.android.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import com.vallenix.android.module.account.ui.LoginInputCell;
import com.vallenix.android.uni.ui.input.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;

import butterknife.internal.Utils;

public class AbstractLoginActivity_ViewBinding<T extends AbstractLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AbstractLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", BackBar.class);
    target.accountInputView = Utils.findRequiredViewAsType(source, R.id.account_input, "field 'accountInputView'", RichInputCell.class);
    target.passwordInputView = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInputView'", LoginInputCell.class);
    target.imageCaptchaContainer = Utils.findRequiredViewAsType(source, R.id.image_captcha_container, "field 'imageCaptchaContainer'", ViewGroup.class);
    target.imageCaptchaView = Utils.findRequiredViewAsType(source, R.id.image_captcha, "field 'imageCaptchaView'", ImageView.class);
    target.updateImageCaptchaView = Utils.findRequiredViewAsType(source, R.id.update_image_captcha, "field 'updateImageCaptchaView'", ImageView.class);
    target.imageCaptchaInputView = Utils.findRequiredViewAsType(source, R.id.image_captcha_input, "field 'imageCaptchaInputView'", LoginInputCell.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", TextView.class);
  }

  /**
   * Subclass bindings that add their own fields must call this, so the base fields are cleared as
   * well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.accountInputView = null;
    target.passwordInputView = null;
    target.imageCaptchaContainer = null;
    target.imageCaptchaView = null;
    target.updateImageCaptchaView = null;
    target.imageCaptchaInputView = null;
    target.loginBtn = null;

    // Clearing the reference last is what lets the check above detect a repeat call.
    this.target = null;
  }
}
