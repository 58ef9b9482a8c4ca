/*
 * Looks up the About screen's views by id and stores them in AboutActivity's fields: the version
 * text, version and in-class-test cells, phone number, the three legal links, the two official
 * social-account labels and the logo. Each lookup checks the expected class, such as ProfileItem
 * for the cells and TextView for labels and links. unbind releases the activity, then nulls every
 * field.
 */
package com.vallenix.android.setting.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.setting.R;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {

  /**
   * Held only until unbind, which sets it to null and uses that state to detect repeated calls.
   */
  public AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'",
        TextView.class);
    // Both cells must be ProfileItem instances in the layout, or the typed lookup fails.
    target.versionCell = Utils.findRequiredViewAsType(source, R.id.cell_version, "field 'versionCell'",
        ProfileItem.class);
    target.inClassTestCell = Utils.findRequiredViewAsType(source, R.id.cell_in_class_test,
        "field 'inClassTestCell'",
        ProfileItem.class);
    target.textPhoneNumber = Utils.findRequiredViewAsType(source, R.id.text_phone_number,
        "field 'textPhoneNumber'",
        TextView.class);
    target.legalDeclarationLink = Utils.findRequiredViewAsType(source, R.id.link_legal_declaration, "field 'legalDeclarationLink'", TextView.class);
    target.userAgreementLink = Utils.findRequiredViewAsType(source, R.id.link_user_agreement,
        "field 'userAgreementLink'", TextView.class);
    target.privacyLink = Utils.findRequiredViewAsType(source, R.id.link_privacy, "field 'privacyLink'",
        TextView.class);

    // The official account labels and the logo are bound the same way, and each must exist in the
    // layout.
    target.officialWeixinView = Utils.findRequiredViewAsType(source, R.id.official_weixin, "field 'officialWeixinView'", TextView.class);
    target.officialWeiboView = Utils.findRequiredViewAsType(source, R.id.official_weibo, "field 'officialWeiboView'", TextView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVersion = null;
    target.versionCell = null;
    target.inClassTestCell = null;
    target.textPhoneNumber = null;
    target.legalDeclarationLink = null;
    target.userAgreementLink = null;
    target.privacyLink = null;
    target.officialWeixinView = null;
    target.officialWeiboView = null;
    target.logoImageView = null;
  }
}
