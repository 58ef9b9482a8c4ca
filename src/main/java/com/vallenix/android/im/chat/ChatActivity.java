package com.vallenix.android.im.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.chat.dialog.AtMeMessageDialog;
import com.vallenix.android.im.chat.ui.InputView;
import com.vallenix.android.im.chat.ui.RecordStatusTipsView;
import com.vallenix.android.im.data.group.ImMessage;
import com.vallenix.android.im.data.group.ImUserGroupDetail;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.ChatView;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * A conversation ({@code /im/chat/{identify}}): its messages, oldest first, above the input bar;
 * sending a text, an image or a file adds it to the conversation. {@code type} is the conversation
 * type (1 group, 2 one to one, 3 system; one to one otherwise).
 */
public class ChatActivity extends BaseActivity implements ChatView {
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_FILE = 3;

    TitleBar titleBar;
    RecyclerView chatView;
    InputView inputView;
    ViewGroup forwardContainer;
    TextView forwardView;
    ViewGroup noticeContainer;
    TextView noticeMoreView;
    TextView noticeContentView;
    TextView noticeInfoView;
    TextView noticeConfirmView;
    ViewGroup unreadAtContainer;
    TextView unreadAtNumView;
    ViewGroup unreadNumContainer;
    TextView unreadNumView;
    RecordStatusTipsView recordStatusTipsView;

    @PathVariable
    private String identify;
    @RequestParam
    private int type;

    private TIMConversation conversation;
    private final List<TIMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final List<ImMessage> unreadAtMeMessages = new ArrayList<>();

    /** Opens the conversation of this type with identify (a user or a group). */
    public static void startChat(Activity activity, String identify, TIMConversationType conversationType) {
        int type = conversationType == TIMConversationType.Group ? 1 : conversationType == TIMConversationType.System ? 3 : 2;
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("identify", identify).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (identify == null) {
            identify = getIntent().getStringExtra("identify");
        }
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_chat_activity;
    }

    public void initView() {
        TIMConversationType conversationType = type == 1 ? TIMConversationType.Group
                : type == 3 ? TIMConversationType.System : TIMConversationType.C2C;
        conversation = TIMManager.getInstance().getConversation(conversationType, identify);
        titleBar.setTitle(conversationType == TIMConversationType.Group ? conversation.getGroupName() : identify);
        if (conversationType == TIMConversationType.C2C) {
            showPeerName();
        }
        inputView.setChatView(this);
        inputView.showMoreItems(true, false, false, conversationType == TIMConversationType.Group);
        if (conversationType == TIMConversationType.Group) {
            inputView.setGroupInfo(identify, identify);
            loadUnreadAtMe();
        }
        chatView.setLayoutManager(new LinearLayoutManager(this));
        chatView.setAdapter(adapter);
        conversation.getMessage(PAGE_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> loaded) {
                List<TIMMessage> oldestFirst = new ArrayList<>(loaded);
                Collections.reverse(oldestFirst);
                messages.addAll(0, oldestFirst);
                adapter.notifyDataSetChanged();
                scrollToLast();
                conversation.setReadMessage(null, null);
            }
        });
    }

    /** The peer's identifier shows until its profile comes; then its nickname, where it has one. */
    private void showPeerName() {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identify), false,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        if (!profiles.isEmpty() && identify.equals(profiles.get(0).getIdentifier())
                                && !StringUtils.isEmpty(profiles.get(0).getNickName())) {
                            titleBar.setTitle(profiles.get(0).getNickName());
                        }
                    }
                });
    }

    /** The group's unread messages that call the user: their count shows until each is opened. */
    private void loadUnreadAtMe() {
        IMApis.getInstance().getGroupAtMeMessage(identify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<ImUserGroupDetail>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<ImUserGroupDetail> rsp) {
                        if (rsp.getData() != null && rsp.getData().getUnreadAtMeMessages() != null) {
                            unreadAtMeMessages.addAll(rsp.getData().getUnreadAtMeMessages());
                        }
                        refreshUnreadAtMe();
                    }
                });
        unreadAtContainer.setOnClickListener(view -> showNextAtMe());
    }

    private void refreshUnreadAtMe() {
        unreadAtContainer.setVisibility(unreadAtMeMessages.isEmpty() ? View.GONE : View.VISIBLE);
        unreadAtNumView.setText(String.valueOf(unreadAtMeMessages.size()));
    }

    /** Shows the oldest unread at-me message, reports it read and drops it; replying calls its sender. */
    private void showNextAtMe() {
        if (unreadAtMeMessages.isEmpty()) {
            return;
        }
        ImMessage message = unreadAtMeMessages.remove(0);
        new AtMeMessageDialog(this, getDialogManager(), message, atMessage -> {
            String name = StringUtils.isEmpty(atMessage.getSender().getNameCard())
                    ? atMessage.getSender().getIdentifier() : atMessage.getSender().getNameCard();
            inputView.setText("@" + name + " ");
        }).show();
        IMApis.getInstance().reportAtMeRead(identify, message.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(done -> {
                }, error -> {
                });
        refreshUnreadAtMe();
    }

    private void send(TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                messages.add(sent);
                adapter.notifyItemInserted(messages.size() - 1);
                scrollToLast();
            }
        });
    }

    private void scrollToLast() {
        if (!messages.isEmpty()) {
            chatView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onSendClicked() {
        String text = inputView.getText().toString();
        if (StringUtils.isBlank(text)) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(elem);
        inputView.setText("");
    }

    @Override
    public void onTextTyped() {
    }

    /** No microphone here: the tips show while the button is held, and no voice is sent. */
    @Override
    public void beginVoiceRecord() {
        recordStatusTipsView.showRecordingTips("");
    }

    @Override
    public void finishVoiceRecord() {
        recordStatusTipsView.hideRecordingTips();
    }

    @Override
    public void cancelVoiceRecord() {
        recordStatusTipsView.hideRecordingTips();
    }

    @Override
    public void cancelVoiceRecordOnMove() {
    }

    @Override
    public void setVoiceHint(String hint) {
        recordStatusTipsView.showRecordingTips(hint);
    }

    @Override
    public void openImagePicker() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
    }

    @Override
    public void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void openFilePicker() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return;
        }
        if (requestCode == REQUEST_FILE) {
            TIMFileElem elem = new TIMFileElem();
            elem.setPath(uri.getPath());
            elem.setFileName(uri.getLastPathSegment());
            send(elem);
        } else if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_CAMERA) {
            TIMImageElem elem = new TIMImageElem();
            elem.setPath(uri.getPath());
            send(elem);
        }
    }

    /** What a message shows: its text, or what kind of message it is. */
    public static String summary(TIMMessage message) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMImageElem) {
                text.append("[图片]");
            } else if (elem instanceof TIMFileElem) {
                text.append("[文件]");
            }
        }
        return text.toString();
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TIMMessage message = messages.get(position);
            TextView view = (TextView) holder.itemView;
            view.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            view.setText(summary(message));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
