/*
 * Connects UserReportActivity's view fields to views in its layout and releases them again. The
 * constructor looks each view up by id and casts it to the field's type, failing if a required
 * view is missing; unbind clears the fields and works only once.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.HeaderTipView;
import com.vallenix.android.uni.ui.report.UserReportForecastView;

import butterknife.internal.Utils;

public class UserReportActivity_ViewBinding implements Unbinder {
    private UserReportActivity target;

    public UserReportActivity_ViewBinding(UserReportActivity target, View source) {
        this.target = target;

        // The fields are package-private in the activity so this class, in the same package, can
        // assign them.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.report_bar, "field 'titleBar'", TitleBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.magic_scroll_view, "field 'scrollView'", MagicScrollView.class);
        target.headerTipView = Utils.findRequiredViewAsType(source, R.id.header_tip_view, "field 'headerTipView'", HeaderTipView.class);
        target.forecastView = Utils.findRequiredViewAsType(source, R.id.user_report_forecast_view, "field 'forecastView'", UserReportForecastView.class);
        target.timestampView = Utils.findRequiredViewAsType(source, R.id.text_timestamp, "field 'timestampView'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        UserReportActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException, so each
        // binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.scrollView = null;
        target.headerTipView = null;
        target.forecastView = null;
        target.timestampView = null;
    }
}
