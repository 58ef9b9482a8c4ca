/*
 * Renders one daily interview as a row showing a title, a time range, an action label and a
 * remaining-seat count, and forwards an enroll tap to a listener the caller supplies. initView
 * inflates the row layout and binds the four TextViews, so bindInterview works only after
 * construction. Each row takes one of three states from its interview: already enrolled, open with
 * seats left, or full.
 */
package com.vallenix.android.module.msfd.enroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.msfd.R;
import com.vallenix.android.module.msfd.home.UserDailyInterview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.EventLogger;
import unnamed.TimeRangeFormatter;

public class EnrollInterviewItemView extends FbLinearLayout {
    @BindView
    TextView titleView;

    @BindView
    TextView timeView;

    @BindView
    TextView actionView;

    @BindView
    TextView leftCountView;


    public EnrollInterviewItemView(Context context) {
        super(context);
    }

    public EnrollInterviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnrollInterviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attr) {
        super.initView(context, inflater, attr);
        inflater.inflate(R.layout.msfd_enroll_interview_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Enrolled takes priority over the seat count, so an enrolled row shows its seats but gets no
     * click listener. Only the open state, with a left count above zero, wires the tap. A count of
     * 0 or less without enrollment falls through to the full state, which hides the count.
     */
    public void bindInterview(UserDailyInterview interview, EnrollListener listener) {
        titleView.setText(interview.getTitle());
        timeView.setText(TimeRangeFormatter.format(interview.getStartTime(), interview.getEndTime()));
        if (interview.isHasEnrolled()) {
            actionView.setText("已报名");
            actionView.setTextColor(Color.parseColor("#FF7052"));
            actionView.setBackground(getResources().getDrawable(R.drawable.msfd_enroll_action_enrolled));

            leftCountView.setVisibility(VISIBLE);
            leftCountView.setText(String.format("余%s席位",
                    interview.getLeftEnrollCount()));
        } else if (interview.getLeftEnrollCount() > 0) {
            actionView.setText("报名参加");
            actionView.setTextColor(Color.parseColor("#FFFFFF"));
            actionView.setBackgroundResource(R.drawable.msfd_enroll_action_enroll);
            actionView.setOnClickListener(v -> onEnrollClicked(listener, interview, v));

            leftCountView.setVisibility(VISIBLE);
            leftCountView.setText(String.format("余%s席位",
                    interview.getLeftEnrollCount()));
        } else {
            actionView.setText("已报满");
            actionView.setTextColor(Color.parseColor("#788DB6"));
            actionView.setBackground(getResources().getDrawable(R.drawable.msfd_enroll_action_full));

            leftCountView.setVisibility(GONE);
        }

    }

    /**
     * Static, so the row keeps no listener field; the lambda in bindInterview captures the
     * listener instead. With a null listener the tap logs nothing and enrolls nothing, but the
     * Sensors click tracking still runs.
     */
    private static void onEnrollClicked(EnrollListener listener, UserDailyInterview interview, View v) {
        if (listener != null) {
            EventLogger.logEvent(20017080L);
            listener.enroll(interview);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface EnrollListener {
        void enroll(UserDailyInterview interview);
    }
}
