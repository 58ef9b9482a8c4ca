/*
 * Lays out the home report block: a forecast number, a countdown, and answer and check-in counts,
 * plus a gate image. The counts come in two sets, one inside the container that includes the
 * countdown and one inside the container without it. initView inflates the layout into this view,
 * binds every field and sets the countdown label text. Nothing here sets the numbers or chooses a
 * container, so callers use the bound fields for that.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import unnamed.Defaults;

public class HomeReportView extends FbLinearLayout {
    private static final int defaultValue = Defaults.VALUE;

    @BindView
    MagicIntView forecastView;
    @BindView
    MagicIntView countDownView;
    @BindView
    MagicIntView answerCountView;
    @BindView
    MagicIntView checkinCountView;
    /**
     * The answer and check-in counts each have a second view for the layout without a countdown,
     * so the values have to be written to whichever container is showing.
     */
    @BindView
    MagicIntView answerCountNoCountDownView;
    @BindView
    MagicIntView checkinCountNoCountDownView;
    @BindView
    View containerWithCountDown;
    @BindView
    View containerNoCountDown;
    @BindView
    TextView countDownLabelView;
    @BindView
    ImageView mkdsGateView;

    public HomeReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeReportView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.portal_view_home_report, this, true);
        ButterKnife.bind(this, this);
        // The label text is set in code after binding and replaces whatever text the layout gives
        // it.
        this.countDownLabelView.setText(R.string.count_down_exam);
    }

    /**
     * Lets callers reach the gate image, since it is the only bound view with a public getter.
     */
    public ImageView getMkdsGateView() {
        return mkdsGateView;
    }

}
