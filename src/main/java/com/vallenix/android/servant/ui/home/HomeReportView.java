/*
 * Displays a user's report summary: a forecast score plus answer and check-in counts, with or
 * without an exam countdown. Two alternative containers each hold their own copies of the count
 * views. renderUserReport shows exactly one container and fills only the views inside it. The
 * countdown label text is fixed once in init from the app configuration.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.protal.SimpleUserReport;

public class HomeReportView extends FbLinearLayout {
	@ViewId(R.id.text_forecast)
	private MagicIntView forcastView;
	@ViewId(R.id.text_answer_count)
	private MagicIntView answerCountView;
	@ViewId(R.id.text_answer_count_without_countdown)
	private MagicIntView answerCountNoCountDownView;
	@ViewId(R.id.text_countdown)
	private MagicIntView countDownView;
	@ViewId(R.id.text_checkin_count)
	private MagicIntView checkinCountView;
	@ViewId(R.id.text_checkin_count_without_countdown)
	private MagicIntView checkinCountNoCountDownView;
	@ViewId(R.id.text_label_countdown)
	private TextView countDownLabelView;
	@ViewId(R.id.container_with_countdown)
	private View containerWithCountDown;
	@ViewId(R.id.container_without_countdown)
	private View containerNoCountDown;

	public HomeReportView(Context context) {
		super(context);
	}

	public HomeReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeReportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		inflater.inflate(R.layout.view_home_report, this, true);
		int padding = UIConst.PADDING_10DIP;
		setPadding(
				padding, UIUtils.dip2pix(8),
				padding, padding
                );
		Injector.inject(this, this);
		// When isGaokao() is true the label uses count_down_app, otherwise count_down_exam;
		// renderUserReport never changes it.
		if (AppConfig.getInstance().isGaokao()) {
			countDownLabelView.setText(R.string.count_down_app);
		} else {
			countDownLabelView.setText(R.string.count_down_exam);
		}
	}

    public void renderUserReport(SimpleUserReport report, int countdown, int checkinCount) {
        // A present forecast is rounded to the nearest int, so 87.5 shows as 88; without one the
        // view gets NUMBER_UNKNOWN.
        forcastView.render(report.hasForcastScore() ?
                (int)Math.round(report.getForecastScore()) : MagicIntView.NUMBER_UNKNOWN);
        // Any negative countdown selects the layout without a countdown, while zero still counts
        // as a countdown and is shown. The views in the hidden container are not updated and keep
        // their earlier values.
        if (countdown < 0) {
            // no countdown.
            containerWithCountDown.setVisibility(View.GONE);
            containerNoCountDown.setVisibility(View.VISIBLE);
            answerCountNoCountDownView.render(report.getAnswerCount());
            checkinCountNoCountDownView.render(checkinCount);
        } else{
            containerWithCountDown.setVisibility(View.VISIBLE);
            containerNoCountDown.setVisibility(View.GONE);
            answerCountView.render(report.getAnswerCount());
            checkinCountView.render(checkinCount);
            countDownView.render(countdown);
        }
    }
}
