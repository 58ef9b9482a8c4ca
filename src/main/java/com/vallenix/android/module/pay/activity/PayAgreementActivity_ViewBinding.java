/*
 * Connects PayAgreementActivity's four view fields to the views in its layout, and clears them
 * again on unbind. Each lookup goes through ButterKnife's Utils, which throws if the id is absent
 * or the view has the wrong type, so the layout must contain all four ids.
 */
package com.vallenix.android.module.pay.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.webview.FbWebView;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class PayAgreementActivity_ViewBinding implements Unbinder {
  private PayAgreementActivity target;

  @UiThread
  public PayAgreementActivity_ViewBinding(PayAgreementActivity target, View source) {
    this.target = target;

    target.editArea = Utils.findRequiredViewAsType(source, R.id.pay_agreement_edit_area, "field 'editArea'", ViewGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.pay_agreement_webview, "field 'webView'", FbWebView.class);
    target.agreementBox = Utils.findRequiredViewAsType(source, R.id.pay_agreement_checkbox, "field 'agreementBox'", CheckBox.class);
    // submitView is looked up without a type check because the field is a plain View.
    target.submitView = Utils.findRequiredView(source, R.id.pay_agreement_submit, "field 'submitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAgreementActivity target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.editArea = null;
    target.webView = null;
    target.agreementBox = null;
    target.submitView = null;
  }
}
