/*
 * Shows a dialog with an optional title, message and tip, where any empty text hides its view
 * entirely. Tapping the mask view closes the dialog. The texts are stored by the constructor and
 * applied in onCreate after the layout is inflated and bound.
 */
package com.vallenix.android.question.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.question.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BaseDialog;
import unnamed.CollectionUtils;

public class QuestionTimePauseDialog extends BaseDialog {

    @BindView
    View maskView;
    @BindView
    TextView titleView;
    @BindView
    TextView messageView;
    @BindView
    TextView tipView;

    /**
     * Held until onCreate, because the views do not exist when the constructor runs.
     */
    String title;
    String message;
    String tip;

    public QuestionTimePauseDialog(Context context, DialogManager dialogManager, String title,
            String message, String tip, final Listener listener) {
        super(context, dialogManager, listener);
        this.title = title;
        this.message = message;
        this.tip = tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.question_time_pause_dialog, null);
        setContentView(view);
        // Must run before bindTextOrHide, because the view fields are null until binding assigns
        // them.
        ButterKnife.bind(this, view);

        bindTextOrHide(titleView, title);
        bindTextOrHide(messageView, message);
        bindTextOrHide(tipView, tip);

        maskView.setOnClickListener(this::onMaskClick);
    }

    private void onMaskClick(View v) {
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindTextOrHide(TextView view, String text) {
        // A null or empty text gives GONE, so the view takes no space; otherwise VISIBLE is set
        // explicitly so the text shows whatever the layout's default is.
        if (CollectionUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
