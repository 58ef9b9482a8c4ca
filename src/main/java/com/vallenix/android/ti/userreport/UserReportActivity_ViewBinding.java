/*
 * Looks up the five report views by id under the source view and assigns them, checked by type, to
 * the activity's bound fields. Every lookup is required, so a layout lacking any of these ids
 * fails at construction.
 */
package com.vallenix.android.ti.userreport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.ti.R;
import com.vallenix.android.servant.ui.HeaderTipView;

import butterknife.internal.Utils;

public class UserReportActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled by the constructor.
     */
    public UserReportActivity target;

    @UiThread
    public UserReportActivity_ViewBinding(UserReportActivity target, View source) {
        this.target = target;

        // The title bar field is bound to the report_bar id, whose name differs from the field's.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.report_bar, "field 'titleBar'", TitleBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.magic_scroll_view, "field 'scrollView'", MagicScrollView.class);
        target.headerTipView = Utils.findRequiredViewAsType(source, R.id.header_tip_view, "field 'headerTipView'", HeaderTipView.class);
        target.forecastView = Utils.findRequiredViewAsType(source, R.id.user_report_forecast_view, "field 'forecastView'", UserReportForecastView.class);
        target.timestampView = Utils.findRequiredViewAsType(source, R.id.text_timestamp, "field 'timestampView'", TextView.class);
    }

}
