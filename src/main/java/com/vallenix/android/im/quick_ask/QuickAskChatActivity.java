/*
 * A chat screen with an extra quick-question panel. After the base chat view is set up, the panel
 * is shown and its send button stays disabled until the text box has content, while a counter
 * shows the length out of 200. Sending posts the text with the course, teacher, question-bank and
 * lecture ids received as request parameters and shows a loading dialog; onFinish dismisses the
 * dialog and hides the panel. Cancel only hides the panel. Both taps are reported to the analytics
 * helper, and the setup and send steps are logged as events.
 */
package com.vallenix.android.im.quick_ask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallenix.android.im.chat.ChatActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.RoundCornerButton;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.EventLogger;
import unnamed.ToastUtils;

public class QuickAskChatActivity extends ChatActivity {
    @BindView
    EditText quickAskContent;
    @BindView
    TextView quickAskContentLength;
    @BindView
    RoundCornerButton quickAskCancel;
    @BindView
    TextView quickAskSend;
    @BindView
    ConstraintLayout quickAskArea;

    /**
     * These request parameters go into the request body unchanged.
     */
    @RequestParam
    private String tiCourse;
    // 老师id
    @RequestParam
    private long teacherId;
    @RequestParam
    private long tikuId;
    // idType
    @RequestParam
    private int tikuIdType;
    @RequestParam
    private long questionId;
    @RequestParam
    private long userPrimeLectureId;

    @Override
    public void initView() {
        // Base chat setup runs before the quick-ask panel is configured.
        super.initView();
        setupViews();
    }

    private void setupViews() {
        // Logs the event with the question-bank id each time the panel is set up.
        EventLogger.trackEvent(10060016L, new Object[]{"quick_ask_tiku_id", tikuId});
        quickAskArea.setVisibility(View.VISIBLE);
        quickAskCancel.setOnClickListener(this::onCancelClick);
        quickAskSend.setOnClickListener(this::onSendClick);
        // Disabled at first because the box starts empty; afterTextChanged updates the state on
        // every edit.
        quickAskSend.setEnabled(false);
        quickAskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, after 12 characters the label reads "12/200"; the 200 is part of
                // the display string.
                quickAskContentLength.setText(String.format("%s/200", editable.length()));
                // Any non-empty text enables send, including text made only of spaces. Clearing
                // the box disables it again.
                quickAskSend.setEnabled(editable.length() > 0);
            }
        });
    }

    /**
     * Hides the panel without clearing the text or sending anything.
     */
    private void onCancelClick(View view) {
        quickAskArea.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSendClick(View view) {
        // The text is sent exactly as typed, with no trimming.
        sendQuestion(quickAskContent.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void sendQuestion(String questionContent) {
        EventLogger.trackEvent(10060017L, new Object[]{"quick_ask_tiku_id", tikuId});
        // The loading dialog has an empty message, and onFinish dismisses it.
        dialogManager.show(this, "");
        // Builds a new service for each send. The model takes the seven values in this constructor
        // order.
        QuickAskApi.create()
                .sendQuestionToTeacher(new QuickAskModel(teacherId, tiCourse, tikuId, tikuIdType, questionId,
                        questionContent, userPrimeLectureId))
                .subscribe(new ApiObserverNew<BaseRsp<JsonElement>>() {
                    @Override
                    public void onSuccess(BaseRsp<JsonElement> rsp) {
                        // Only onSuccess shows a toast; failures go to whatever handling
                        // ApiObserverNew provides.
                        ToastUtils.show("提问成功");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        QuickAskChatActivity.this.dialogManager.dismiss();
                        quickAskArea.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return com.vallenix.android.im.R.layout.im_quick_ask_chat_activity;
    }
}
