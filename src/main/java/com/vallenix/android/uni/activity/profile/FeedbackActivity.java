package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.profile.FeedbackApi;

import unnamed.StringUtils;

/**
 * The feedback screen (opened from the settings): the text, an optional contact, sent with the
 * course set and the app's version; the screen closes once the server took it.
 */
public class FeedbackActivity extends BaseActivity {

    private static final int MAX_TEXT_COUNT = 500;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.feedback_text)
    EditText feedbackText;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.add_photo)
    TextView addPhoto;
    @BindView(R.id.contact_text)
    EditText contactText;
    @BindView(R.id.submit_feedback)
    Button submitFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.feedback_title);
        submitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = feedbackText.getText().toString();
        if (StringUtils.isBlank(content)) {
            UIUtils.toast(R.string.tip_feedback_empty);
            return;
        }
        if (content.trim().length() > MAX_TEXT_COUNT) {
            UIUtils.toast(getString(R.string.tip_feedback_content_too_long, MAX_TEXT_COUNT));
            return;
        }
        String contact = contactText.getText().toString();
        new FeedbackApi(content, null, contact, AppConfig.getInstance().getCourseSetId(),
                AppConfig.getInstance().getVersionName()) {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return SubmitFeedbackDialog.class;
            }

            @Override
            protected void onFailed(ApiException exception) {
                UIUtils.toast(R.string.submit_failed);
            }

            @Override
            protected void onSuccess(Void result) {
                UIUtils.toast(R.string.tip_feedback_submit_done);
                finish();
            }
        }.call(this);
    }

    /** The progress shown while feedback (or a satisfaction score) is being sent. */
    public static class SubmitFeedbackDialog extends FbProgressDialogFragment {
        @Override
        protected CharSequence getMessage() {
            return getString(R.string.feedback_submitting);
        }
    }
}
