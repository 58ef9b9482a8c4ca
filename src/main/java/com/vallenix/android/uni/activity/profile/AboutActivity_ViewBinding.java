/*
 * Binds AboutActivity's ten view fields to layout ids inside the given source view and clears them
 * again on unbind. The constructor looks up each id as a required view of the declared type, and
 * the description string passed with each lookup names the field for error messages. unbind drops
 * its reference to the target first, so only the first call succeeds.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.servant.ui.SectionItemActionCell;
import com.vallenix.android.servant.ui.SectionItemTextCell;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Each lookup fails if the id is absent or the view has another type, so the layout must
     * contain all ten ids with matching view classes.
     */
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
        target.versionCell = Utils.findRequiredViewAsType(source, R.id.cell_version, "field 'versionCell'", SectionItemActionCell.class);
        target.inClassTestCell = Utils.findRequiredViewAsType(source, R.id.cell_in_class_test, "field 'inClassTestCell'", SectionItemTextCell.class);
        target.textPhoneNumber = Utils.findRequiredViewAsType(source, R.id.text_phone_number, "field 'textPhoneNumber'", TextView.class);
        target.legalDeclarationLink = Utils.findRequiredViewAsType(source, R.id.link_legal_declaration, "field 'legalDeclarationLink'", TextView.class);
        target.userAgreementLink = Utils.findRequiredViewAsType(source, R.id.link_user_agreement, "field 'userAgreementLink'", TextView.class);
        target.privacyLink = Utils.findRequiredViewAsType(source, R.id.link_privacy, "field 'privacyLink'", TextView.class);
        target.officialWeixinView = Utils.findRequiredViewAsType(source, R.id.official_weixin, "field 'officialWeixinView'", TextView.class);
        target.officialWeiboView = Utils.findRequiredViewAsType(source, R.id.official_weibo, "field 'officialWeiboView'", TextView.class);
        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are nulled here; the click listeners that AboutActivity sets itself stay
        // on the views.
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
