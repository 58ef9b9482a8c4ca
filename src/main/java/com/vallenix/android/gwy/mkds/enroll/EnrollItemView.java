package com.vallenix.android.gwy.mkds.enroll;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;
import com.vallenix.android.gwy.mkds.data.RunningJam;
import com.vallenix.android.servant.R;

/**
 * One exam of an enroll list: its name, times and enrolment count, the position it is entered for
 * (when one was chosen) and the action its status allows (enrol, enrolled, enter). The list hangs
 * the action's click on {@link #getBtnSubmit()}.
 */
public class EnrollItemView extends FbLinearLayout {

    private TextView titleView;
    private TextView descView;
    private TextView positionView;
    private TextView submitView;

    public EnrollItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, android.util.AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflater.inflate(R.layout.mkds_enroll_item_view, this);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        positionView = findViewById(R.id.positionView);
        submitView = findViewById(R.id.mkds_action_enroll);
    }

    public void bindItem(JamEnrollMeta item) {
        titleView.setText(item.getSubject());
        descView.setText(getResources().getString(R.string.mkds_enroll_desc, item.getTimeInfo(), item.getEnrollNumber()));
        JamEnrollPositionMeta position = item.getJamEnrollPosition() == null || item.getJamEnrollPosition().getMetas() == null
                || item.getJamEnrollPosition().getMetas().isEmpty() ? null : item.getJamEnrollPosition().getMetas().get(0);
        positionView.setVisibility(position == null ? GONE : VISIBLE);
        positionView.setText(position == null ? "" : position.positionName);
        switch (item.getStatus()) {
            case RunningJam.STATUS_ENROLL_UNDERWAY_NOT_ENROLLED:
                submitView.setText(R.string.mkds_enroll_action);
                break;
            case RunningJam.STATUS_ENTER_EXAM_AHEAD:
            case RunningJam.STATUS_EXAM_IN_PROGRESS:
                submitView.setText(R.string.gufen_report);
                break;
            default:
                submitView.setText(R.string.mkds_enrolled);
        }
    }

    public TextView getBtnPosition() {
        return positionView;
    }

    public View getBtnSubmit() {
        return submitView;
    }
}
