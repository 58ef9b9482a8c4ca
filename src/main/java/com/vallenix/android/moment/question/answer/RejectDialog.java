/*
 * Shows a modal with four reason options, lets the user pick one and hands its numeric tag to the
 * caller's callback on submit. onCreate inflates the layout and binds views, which also wires
 * option clicks to setSelected; it then tags each option and gives them to a SingleSelector.
 * Tapping outside the dialog box dismisses it, while taps inside the box are absorbed.
 */
package com.vallenix.android.moment.question.answer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.BaseDialog;
import java.util.function.Function;
import com.vallenix.android.servant.R;
import unnamed.SingleSelector;
import unnamed.EventLogger;
import unnamed.ToastUtils;

public class RejectDialog extends BaseDialog {

    @BindView
    ViewGroup mainContainer;

    @BindView
    ViewGroup dialogContainer;

    @BindView
    TextView ambiguous;

    @BindView
    TextView regulations;

    @BindView
    TextView unacquainted;

    @BindView
    TextView others;

    @BindView
    TextView submitView;

    /**
     * Values passed to the callback; each option view carries one as its tag, so the reason is
     * read back from the selected view.
     */
    private final int ambiguousTag = 1;
    private final int regulationsTag = 2;
    private final int unacquaintedTag = 3;
    private final int othersTag = 4;

    private SingleSelector selector = new SingleSelector();

    private Function<Integer, Void> callback;

    public RejectDialog(@NonNull Context context,
                        DialogManager dialogManager,
                        Function<Integer, Void> callback,
                        BaseDialog.Listener listener) {
        super(context, dialogManager, listener);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.moment_question_reject_dialog, null);
        setContentView(contentView);
        // The bound fields are null until this call and are used just below.
        ButterKnife.bind(this, contentView);

        mainContainer.setOnClickListener(this::onMainContainerClick);
        // Without a listener here, taps inside the box would reach mainContainer and close the
        // dialog.
        dialogContainer.setOnClickListener(RejectDialog::onDialogContainerClick);

        ambiguous.setTag(ambiguousTag);
        regulations.setTag(regulationsTag);
        unacquainted.setTag(unacquaintedTag);
        others.setTag(othersTag);
        selector.setViews(ambiguous,
                regulations,
                unacquainted,
                others);

        submitView.setOnClickListener(this::onSubmit);
    }

    private static void onDialogContainerClick(View view) {
        // 拦截click事件
    }

    private void onMainContainerClick(View view) {
        dismiss();
    }

    private void onSubmit(View view) {
        EventLogger.log(30060028L, new Object[0]);
        // Null when no option has been picked, which shows a "please choose a reason" toast and
        // keeps the dialog open.
        View v = selector.getSelected();
        if (v == null) {
            ToastUtils.show("请选择原因");
            return;
        }
        if (callback != null) {
            callback.apply((Integer) v.getTag());
        }
    }

    @OnClick
    void setSelected(View view) {
        selector.select(view);
    }
}
