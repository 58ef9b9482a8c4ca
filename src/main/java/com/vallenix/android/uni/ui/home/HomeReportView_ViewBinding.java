/*
 * Connects a HomeReportView to its layout by looking up ten views by id under the source view and
 * assigning them to the target's fields. unbind nulls those same fields and forgets the target,
 * and a second call throws. Each id must exist in the inflated layout, because any missing or
 * mistyped view stops the constructor with an exception.
 */
package com.vallenix.android.uni.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class HomeReportView_ViewBinding implements Unbinder {
    private HomeReportView target;

    public HomeReportView_ViewBinding(HomeReportView target, View source) {
        this.target = target;

        // The six count views must be MagicIntView, and the failure message names the field so a
        // layout mismatch shows which one broke.
        target.forecastView = Utils.findRequiredViewAsType(source, R.id.text_forecast, "field 'forecastView'", MagicIntView.class);
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.text_countdown, "field 'countDownView'", MagicIntView.class);
        target.answerCountView = Utils.findRequiredViewAsType(source, R.id.text_answer_count, "field 'answerCountView'", MagicIntView.class);
        target.checkinCountView = Utils.findRequiredViewAsType(source, R.id.text_checkin_count, "field 'checkinCountView'", MagicIntView.class);
        target.answerCountNoCountDownView = Utils.findRequiredViewAsType(source, R.id.text_answer_count_without_countdown, "field 'answerCountNoCountDownView'", MagicIntView.class);
        target.checkinCountNoCountDownView = Utils.findRequiredViewAsType(source, R.id.text_checkin_count_without_countdown, "field 'checkinCountNoCountDownView'", MagicIntView.class);
        // The two containers are found as plain View with no type check, since only their
        // visibility is needed.
        target.containerWithCountDown = Utils.findRequiredView(source, R.id.container_with_countdown, "field 'containerWithCountDown'");
        target.containerNoCountDown = Utils.findRequiredView(source, R.id.container_without_countdown, "field 'containerNoCountDown'");
        target.countDownLabelView = Utils.findRequiredViewAsType(source, R.id.text_label_countdown, "field 'countDownLabelView'", TextView.class);
        target.mkdsGateView = Utils.findRequiredViewAsType(source, R.id.home_mkds_gate, "field 'mkdsGateView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeReportView target = this.target;
        // Throws when bindings were already cleared, so unbind runs once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so the view holds no references
        // once unbound.
        target.forecastView = null;
        target.countDownView = null;
        target.answerCountView = null;
        target.checkinCountView = null;
        target.answerCountNoCountDownView = null;
        target.checkinCountNoCountDownView = null;
        target.containerWithCountDown = null;
        target.containerNoCountDown = null;
        target.countDownLabelView = null;
        target.mkdsGateView = null;
    }
}
