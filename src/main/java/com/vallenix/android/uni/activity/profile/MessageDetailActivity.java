/*
 * Shows a single message: its title and date at once, and its full content once the server
 * answers. The first message comes from a "user_message" JSON extra, or is built from a
 * "notify.message" extra, which also gives the left button a close style. GetMessageApi then
 * fetches the full message using a course set prefix, taken from the extra or else from the
 * current course set. The fetched message replaces the header and fills the UBB content view. If
 * the local copy was not yet marked read, it is marked read and sent out as an UpdateMessageIntent
 * local broadcast so that other screens can update.
 */
package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.NotifyMessage;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.GetMessageApi;
import com.vallenix.android.servant.broadcast.intent.UpdateMessageIntent;
import com.vallenix.android.servant.data.profile.Message;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.UniUbbView;

import java.util.List;

public class MessageDetailActivity extends BaseActivity {
    @ViewId(R.id.text_mail_title)
    private TextView titleView;
    @ViewId(R.id.text_date)
    private TextView dateView;
    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;
    @ViewId(R.id.checked_left)
    private CheckedTextView btnLeft;

    private UserMessage userMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("user_message")) {
            String json = getIntent().getStringExtra("user_message");
            userMessage = JsonMapper.readValue(json, UserMessage.class);
        } else if (getIntent().hasExtra("notify.message")) {
            // Only a message opened from a notification gets this close-style background on the
            // left bar button.
            btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bar_item_close));
            NotifyMessage notifyMessage = JsonMapper.readValue(
                    getIntent().getStringExtra("notify.message"),
                    NotifyMessage.class);
            userMessage = new UserMessage();
            userMessage.setId(notifyMessage.getId());
            userMessage.setTitle(notifyMessage.getTitle());
            // The notification payload gives only an id and a title here. The current time fills
            // the date until render(Message) overwrites it with the server timestamp.
            userMessage.setTimestamp(System.currentTimeMillis());
        }
        L.d("message", JsonMapper.writeValue(userMessage));
        // Filling in the header from the local copy first means the title and date appear while
        // the detail request is still running.
        render(userMessage);

        String courseSetPrefix = null;
        if (getIntent().hasExtra("course_set_prefix")) {
            courseSetPrefix = getIntent().getStringExtra("course_set_prefix");
        }
        // An explicit "course_set_prefix" extra wins. Without it, the prefix of the course set in
        // AppConfig is used.
        if (courseSetPrefix == null) {
            courseSetPrefix = AppConfig.getInstance().getCourseSet().getPrefix();
        }

        getMessageDetail(userMessage.getId(), courseSetPrefix);
    }

    private void getMessageDetail(int msgId, String courseSetPrefix) {
        new GetMessageApi(msgId, courseSetPrefix) {

            @Override
            protected void onSuccess(List<Message> messages) {
                // An empty result leaves the screen with only the header and no content, and the
                // read status is not changed. Only the first message in the list is ever used.
                if (messages.size() < 1) {
                    return;
                }
                Message message = messages.get(0);
                if (message == null) {
                    return;
                }
                MessageDetailActivity.this.render(message);

                // status 0 means read
                if (userMessage.getStatus() != 0) {
                    userMessage.setStatus(0);
                    MessageDetailActivity.this.mContextDelegate.sendLocalBroadcast(new UpdateMessageIntent(userMessage));
                }
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // This dialog class is shown as the loading indicator while the request runs.
                return LoadingMessageDetailDialog.class;
            }
        }.call(getActivity());
    }

    private void render(UserMessage userMessage) {
        titleView.setText(userMessage.getTitle());
        dateView.setText(DateUtils.chineseDate(userMessage.getTimestamp()));
    }

    private void render(Message message) {
        titleView.setText(message.getTitle());
        dateView.setText(DateUtils.chineseDate(message.getTimestamp()));
        // The content is rendered as UBB using the id of the course set currently held in
        // AppConfig.
        contentView.render(AppConfig.getInstance().getCourseSet().getId(), message.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    /**
     * An empty subclass, so the loading dialog for this screen has a class of its own. It is
     * public static so the framework can recreate it.
     */
    public static class LoadingMessageDetailDialog extends ProgressDialogFragment {
    }
}
