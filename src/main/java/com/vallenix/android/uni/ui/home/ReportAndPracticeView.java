/*
 * Shows the home entries for report, quick practice and PK, and forwards taps on them to a
 * ReportAndPracticeClickListener. Each constructor registers this view as the click handler of
 * four bound containers, onClick maps the tapped view's id to a listener call and then records the
 * click with the analytics helper, and updateEntries shows or hides the three entries. The
 * containers must be bound before setClickListeners runs, or the calls on null fields throw.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ReportAndPracticeView extends FbLinearLayout implements View.OnClickListener {

    /**
     * Can be null: onClick checks it before every call, so a tap with no listener set is only
     * tracked.
     */
    ReportAndPracticeClickListener listener;

    /**
     * This overload takes the entry listener, not a View.OnClickListener, so it does not replace
     * the click handling set up by setClickListeners.
     */
    public void setOnClickListener(ReportAndPracticeClickListener listener) {
        this.listener = listener;
    }

    public ReportAndPracticeView(Context context) {
        super(context);
        // Registers onClick on the containers, which means initView's binding has to have filled
        // those fields already.
        setClickListeners();
    }

    public ReportAndPracticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickListeners();
    }

    public ReportAndPracticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickListeners();
    }

    @BindView
    LinearLayout container;

    @BindView
    LinearLayout containerReport;

    @BindView
    LinearLayout containerQuick;

    @BindView
    LinearLayout containerPK;

    @BindView
    RelativeLayout containerBack;

    @BindView
    public Button btnScore;

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.portal_view_home_report_practice, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * Only the outer container and the three entries get this handler; containerBack and btnScore
     * are left without one here.
     */
    public void setClickListeners() {
        container.setOnClickListener(this);
        containerReport.setOnClickListener(this);
        containerQuick.setOnClickListener(this);
        containerPK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the outer container is treated the same as a tap on the report entry, and
        // onReportClick runs for both.
        switch (v.getId()) {
            case R.id.container:
            case R.id.container_report:
                if (listener != null) {
                    listener.onReportClick();
                }
                break;

            // R.id.container_practice is the id bound to containerQuick, so this case handles the
            // quick practice entry.
            case R.id.container_practice:
                if (listener != null) {
                    listener.onPracticeClick();
                }
                break;

            case R.id.container_pk:
                if (listener != null) {
                    listener.onPkClick();
                }
                break;

        }
        // Runs after the switch for every tapped view, including ids no case matches and taps with
        // no listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** Which entries show: the report, the quick exercise, the PK. */
    public void updateEntries(boolean report, boolean quick, boolean pk) {
        // GONE takes an entry out of the layout entirely, so hidden entries leave no empty space.
        containerReport.setVisibility(report ? VISIBLE : GONE);
        containerQuick.setVisibility(quick ? VISIBLE : GONE);
        containerPK.setVisibility(pk ? VISIBLE : GONE);
    }

    public interface ReportAndPracticeClickListener {
        void onReportClick();
        void onPracticeClick();
        void onPkClick();
    }
}
