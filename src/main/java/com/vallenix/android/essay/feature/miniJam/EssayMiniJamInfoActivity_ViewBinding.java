/*
 * Binds the five views of EssayMiniJamInfoActivity. It looks up each id in the source view, casts
 * the view to its declared type and assigns it to the matching field.
 */
package com.vallenix.android.essay.feature.miniJam;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class EssayMiniJamInfoActivity_ViewBinding implements Unbinder {
    private EssayMiniJamInfoActivity target;

    @UiThread
    public EssayMiniJamInfoActivity_ViewBinding(EssayMiniJamInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, and puts the
        // quoted field name in the message.
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.timeTipView = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'timeTipView'", TextView.class);
        target.descTitleView = Utils.findRequiredViewAsType(source, R.id.mini_jam_desc_title_view, "field 'descTitleView'", TextView.class);
        target.descContentView = Utils.findRequiredViewAsType(source, R.id.mini_jam_desc_content_view, "field 'descContentView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the back reference is cleared, and the fields already assigned on the activity keep
        // their views.
        this.target = null;
    }
}
