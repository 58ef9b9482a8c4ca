/*
 * Shows a themed dialog whose title and message come from constructor arguments. It has two
 * buttons, and both close the dialog and then run the caller's confirm action. onCreate inflates
 * the layout, binds the four views with ButterKnife, fills in the texts and installs the click
 * listeners. The do-not-remind button also turns off the guide reminder through the shared
 * GuideRemindSettings instance before it closes the dialog. Each click is reported to the Sensors
 * analytics helper after the action has run.
 */
package com.vallenix.android.essay.feature.miniJam.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.servant.R;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.GuideRemindSettings;
import unnamed.BaseDialog;

public class EssayMiniJamGuideFragment extends BaseDialog {

    public final String title;
    public final String content;
    /**
     * Must be non-null, because both click listeners call run() on it with no check, so a null
     * action throws when either button is tapped.
     */
    public final Runnable confirmAction;

    @BindView
    public TextView guideTitleView;
    @BindView
    public TextView guideContentView;
    @BindView
    public Button guideConfirmView;
    @BindView
    public TextView guideDoNotRemindView;

    public EssayMiniJamGuideFragment(@NonNull Context context, DialogManager dialogManager, String title,
                                     String content, Runnable confirmAction) {
        super(context, dialogManager, null, R.style.Fb_Dialog);
        this.title = title;
        this.content = content;
        this.confirmAction = confirmAction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.essay_mini_jam_guide_fragment, null);
        setContentView(contentView);
        // Binding has to come after setContentView and before the setText calls below, since the
        // view fields stay null until ButterKnife fills them.
        ButterKnife.bind(this, contentView);

        guideTitleView.setText(title);
        guideContentView.setText(content);

        guideConfirmView.setOnClickListener(v -> {
            dismiss();
            confirmAction.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        guideDoNotRemindView.setOnClickListener(v -> {
            // The reminder is disabled before dismiss and the confirm action, so the setting has
            // already changed when the action runs.
            GuideRemindSettings.getInstance().disableRemind();
            dismiss();
            confirmAction.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
