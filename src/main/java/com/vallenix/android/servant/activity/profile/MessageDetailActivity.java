/*
 * Shows one message's detail screen: onCreate builds a UserMessage from one of two JSON intent
 * extras, renders its title and date at once, then fetches the full message by id and renders its
 * title, date and body. When the fetch returns at least one message and the held UserMessage's
 * status is not 0, the held object is set to status 0 and sent in a local broadcast so other
 * screens can update their copy. The userMessage field is shared by onCreate, which fills it from
 * the intent, and the fetch callback, which changes its status. The screen relies on one of the
 * two extras being present, since the message id is read from userMessage right after.
 */
package com.vallenix.android.servant.activity.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.NotifyMessage;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.GetMessageApi;
import com.vallenix.android.servant.broadcast.intent.UpdateMessageIntent;
import com.vallenix.android.servant.data.profile.Message;
import com.vallenix.android.servant.data.profile.UserMessage;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.UniUbbView;

import java.util.List;

/**
 * "我的消息"详情页.
 */
public class MessageDetailActivity extends BaseActivity {
    @ViewId(R.id.text_mail_title)
    private TextView titleView;
    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;
    @ViewId(R.id.text_date)
    private TextView dateView;

    /**
     * Message shown on this screen; it is set in onCreate, and its status is changed to 0 after a
     * successful fetch so the broadcast carries the updated copy.
     */
    private UserMessage userMessage;

    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "user_message" extra is checked first, so if both extras are present the
        // notification one is ignored.
        if (getIntent().hasExtra("user_message")) {
            String json = getIntent().getStringExtra("user_message");
            userMessage = JsonMapper.readValue(json, UserMessage.class);
        } else if (getIntent().hasExtra("notify.message")) {
            NotifyMessage notifyMessage = JsonMapper.readValue(
                    getIntent().getStringExtra("notify.message"),
                    NotifyMessage.class
            );
            // A notification supplies only id and title here, so a UserMessage is assembled from
            // them and stamped with the current time; that date is replaced once the fetched
            // message is rendered.
            userMessage = new UserMessage();
            userMessage.setId(notifyMessage.getId());
            userMessage.setTitle(notifyMessage.getTitle());
            userMessage.setTimestamp(System.currentTimeMillis());
        }
        L.d("message", JsonMapper.writeValue(userMessage));
        // Rendering the intent data first fills title and date before the network call completes;
        // the body stays empty until the fetch succeeds.
        render(userMessage);
        getMessageDetail(userMessage.getId());
    }

    /**
     * 获取消息详情.
     */
    private void getMessageDetail(int msgId) {
        new GetMessageApi(msgId) {
            @Override
            protected void onSuccess(List<Message> messages) {
                // Only the first returned message is shown; an empty list leaves the screen as
                // rendered from the intent and sends no broadcast.
                if (messages.size() >= 1) {
                    Message message = messages.get(0);
                    render(message);

                    // 改变本地缓存的UserMessage状态，并通知UI刷新.
                    if (userMessage.getStatus() != 0) {
                        userMessage.setStatus(0);
                        mContextDelegate.sendLocalBroadcast(new UpdateMessageIntent(userMessage));
                    }
                }
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return LoadingMessageDetailDialog.class;
            }
        }.call(getActivity());
    }

    /**
     * 渲染{@link UserMessage}对象.
     */
    private void render(UserMessage userMessage) {
        titleView.setText(userMessage.getTitle());
        dateView.setText(DateUtils.chineseDate(userMessage.getTimestamp()));
    }

    /**
     * 渲染{@link Message}对象.
     */
    private void render(Message message) {
        titleView.setText(message.getTitle());
        dateView.setText(DateUtils.chineseDate(message.getTimestamp()));
        // The body is rendered against the id of the course set held by AppConfig, so this screen
        // relies on that config holding a course set.
        contentView.render(AppConfig.getInstance().getCourseSet().getId(), message.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    /**
     * Empty subclass whose distinct class is returned as the loading dialog for the detail fetch.
     */
    public static class LoadingMessageDetailDialog extends ProgressDialogFragment {
    }
}
