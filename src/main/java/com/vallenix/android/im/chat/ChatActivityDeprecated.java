/*
 * Shows one chat conversation, either a group chat or a one-to-one chat, and sets it up only after
 * the IM login succeeds. Setup reads the peer and conversation type from the launch Intent,
 * reports the opened conversation to the backend, checks whether chatting is allowed, and hands
 * loading, sending, drafts and read marks to a ChatPresenter, which answers through the ChatView
 * callbacks. Loaded and incoming messages are wrapped by MessageFactory into messageList, which
 * the ChatAdapter displays, and scrolling to the top loads older pages. Group self info drives the
 * muted state of the input, unread @-mention messages feed a counter label and a dialog, and
 * queued user feedback items are shown one dialog at a time. Picker, camera, preview, member-list
 * and group-profile screens are started with request codes 100 to 700 and answered in
 * onActivityResult.
 */
package com.vallenix.android.im.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.chat.image.ImagePreviewActivity;
import com.vallenix.android.im.migrate.group.notice.NoticeListActivity;
import com.vallenix.android.im.migrate.group.profile.GroupProfileActivity;
import com.vallenix.android.im.migrate.message.CustomMessage;
import com.vallenix.android.im.timchat.model.CheckPermission;
import com.vallenix.android.im.data.custom.CustomData;
import com.vallenix.android.im.data.group.ImMessage;
import com.vallenix.android.im.data.group.ImUserGroupDetail;
import com.vallenix.android.im.timchat.model.Notice;
import com.vallenix.android.im.timchat.model.Prompt;
import com.vallenix.android.im.timchat.model.UserFeedback;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.chat.dialog.AtMeMessageDialog;
import com.vallenix.android.im.timchat.ui.customview.HandleUserAdviceDialog;
import com.vallenix.android.im.timchat.ui.customview.HandleUserLeaveDialog;
import com.vallenix.android.im.timchat.ui.span.CalledMemberSpan;
import com.vallenix.android.im.timchat.utils.FileUtil;
import com.vallenix.android.im.ui.ChatInput;
import com.vallenix.android.im.ui.ListPickerDialog;
import com.vallenix.android.im.ui.VoiceSendingView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.UserSession;
import unnamed.ResponseObserver;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ChatAdapter;
import com.vallenix.android.im.data.message.Message;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import unnamed.CustomElemMessage;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.im.data.message.FileMessage;
import unnamed.ForwardManager;
import unnamed.GroupInfoManager;
import unnamed.GroupProfile;
import com.vallenix.android.im.data.message.GroupTipsMessage;
import unnamed.GsonHelper;
import unnamed.ImLoginHelper;
import unnamed.ImUserInfo;
import com.vallenix.android.im.data.message.ImageMessage;
import unnamed.LinkUtils;
import unnamed.MediaPlayerHelper;
import unnamed.MessageFactory;
import unnamed.MessageRefresher;
import unnamed.ProfileCache;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SilenceOptions;
import unnamed.EventTracker;

import unnamed.TextMessage;
import unnamed.TimeFormatter;

import unnamed.ToastUtils;
import unnamed.VideoMessage;
import unnamed.VoiceMessage;
import unnamed.VoiceRecorder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * ChatView implementation whose UI fields are filled only inside the login callback, so code that
 * runs before login (onPause, onDestroy) cannot rely on chatPresenter, conversationType or the
 * adapter being set.
 */
@Deprecated
public class ChatActivityDeprecated extends BaseActivity implements ChatView {
    /**
     * Integer conversation code as written by buildChatIntent: 1 is group, 2 is C2C, 3 is system.
     * It is used only when the Intent carries no TIMConversationType extra.
     */
    @RequestParam
    private int type;
    /**
     * Peer user id for C2C or group id for group chats; initConversation falls back to the
     * "identify" extra when this is still null.
     */
    @PathVariable
    private String identify;
    /**
     * Group the C2C chat was opened from; it is the group whose member info the quiet (mute)
     * action modifies.
     */
    private String fromGroupIdentify;
    /**
     * Name of that source group, shown as the title subtitle and persisted per peer so later opens
     * without the extra still show it.
     */
    private String fromGroupName;
    /**
     * When true, setupQuietMode turns the title bar's right button into a mute or unmute control
     * for the peer in fromGroupIdentify.
     */
    private boolean enableSetQuiet = false;
    /**
     * Current mute state of the peer as the quiet controls see it; it flips only after a
     * successful modifyMemberInfo call.
     */
    private boolean isSetQuiet = false;
    /**
     * Built in setupQuietMode for the pair (fromGroupIdentify, identify); its silence value is set
     * before each modifyMemberInfo call.
     */
    private TIMGroupManager.ModifyMemberInfoParam modifyMemberParam;
    /**
     * Whether the current user was muted at the last applySelfInfo call; it decides which tip text
     * a member-info change posts.
     */
    private boolean silenced = false;
    /**
     * Snapshot of the admin-only display preference; onResume compares it with a fresh read and
     * reloads the list when they differ.
     */
    private boolean filterEnabled = false;

    @BindView
    ChatInput input;
    @BindView
    RecyclerView listView;
    @BindView
    TitleBar titleBar;
    @BindView
    VoiceSendingView voiceSendingView;
    @BindView
    ViewGroup noticeContainer;
    @BindView
    ViewGroup calledLabelContainer;


    private TextView noticeTitle;
    private TextView moreNotice;
    private TextView confirmButton;
    private TextView noticeContent;
    private TextView noticeInfo;

    /**
     * Oldest message first: onMessagesLoaded prepends older pages and onNewMessage appends. The
     * adapter holds this same list, so each change needs a notify call before it shows.
     */
    private List<Message> messageList = new ArrayList<>();
    private ChatAdapter messageAdapter;
    /** The adapter position of the row whose context menu is open. */
    private int contextMenuPosition;

    /**
     * The group's "ContentType" custom field. The value "5" hides the notice bar, keeps extras
     * disabled and fires an analytics event. It stays null when no cached group profile exists.
     */
    private String contentType;
    /**
     * Current user's role in the group from getSelfInfo. It is 0 until that call returns, so
     * openNoticeList treats the user as a non-admin until then.
     */
    private int role = 0;
    private ChatPresenter chatPresenter;
    /**
     * Records voice clips between startVoiceRecording and finishVoiceRecording or
     * cancelVoiceRecording.
     */
    private VoiceRecorder voiceRecorder = new VoiceRecorder();

    // 拍照时输出图片的 Uri
    private Uri cameraUri;

    /**
     * Title for C2C chats; while null or empty the title shows identify instead. typingResetTask
     * restores the title from it.
     */
    private String peerNickName;

    /**
     * Member being mentioned; it is set by the member picker result, the @-me dialog or the reply
     * broadcast, consumed by insertCalledMember and cleared by sendInput.
     */
    private String callName;
    private String callIdentify;

    /**
     * Main-thread handler created with the activity; it runs typingResetTask after the typing
     * title timeout.
     */
    private Handler handler = new Handler();
    /**
     * While true, new messages and tips do not scroll the list to the bottom, and onPause skips
     * the global refresh.
     */
    private boolean scrollLocked = false;
    private TextView unreadCalledMsgNum;
    /**
     * Head of unreadAtMeMessages as last opened from the label; the reply-button broadcast reads
     * its sender.
     */
    private ImMessage currentAtMessage = null;
    /**
     * Unread mentions of the current user from the group detail. Entries are removed when the row
     * scrolls into view, when opened from the label or when the message is revoked.
     */
    private List<ImMessage> unreadAtMeMessages;
    /**
     * Feedback queue consumed from the head by showNextFeedbackDialog.
     */
    private List<UserFeedback> userFeedbacks;

    /**
     * Set only after initConversation has finished, so onPause skips draft and read handling when
     * login failed or is still pending.
     */
    private boolean imLoggedIn = false;

    /**
     * Current user's group name card. When it is empty, opening the notice list first fills it
     * from the self profile's nickname or identifier.
     */
    private String nameCard;

    /**
     * Resolved in initConversation; it is null until login succeeds.
     */
    private TIMConversationType conversationType;

    /**
     * Opens the chat with no source group and quiet controls off.
     */
    public static void startChat(Context context, String identify, TIMConversationType timConversationType) {
        startChatWithExtras(context, identify, timConversationType, null ,null, false, false);
    }

    /**
     * Builds the launch Intent through buildChatIntent and starts it from the given context.
     */
    public static void startChatWithExtras(Context context, String identify, TIMConversationType timConversationType, String fromGroupIdentify, String fromGroupName, boolean enableSetQuiet, boolean isSetQuiet) {
        Intent intent = buildChatIntent(context, identify, timConversationType, fromGroupIdentify, fromGroupName, enableSetQuiet, isSetQuiet);
        context.startActivity(intent);
    }

    /**
     * Packs the conversation type as an int code under "type", and never sets the
     * TIMConversationType extra, so the receiving side resolves the type through
     * intToConversationType.
     */
    public static Intent buildChatIntent(Context context, String identify, TIMConversationType timConversationType,
                           String fromGroupIdentify, String fromGroupName, boolean enableSetQuiet, boolean isSetQuiet) {
        Intent intent = new Intent(context, ChatActivityDeprecated.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", conversationTypeToInt(timConversationType));
        intent.putExtra("fromGroupIdentify", fromGroupIdentify);
        intent.putExtra("fromGroupName", fromGroupName);
        intent.putExtra("enableSetQuiet", enableSetQuiet);
        intent.putExtra("isSetQuiet", isSetQuiet);

        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Maps Group to 1, C2C to 2 and System to 3, and falls back to 2 for any other constant. A
     * null argument makes the enum switch throw NullPointerException.
     */
    private static final int conversationTypeToInt(TIMConversationType timConversationType) {
        switch (timConversationType) {
            case C2C:
                return 2;
            case Group:
                return 1;
            case System:
                return 3;
        }
        return 2;
    }

    /**
     * Inverse of conversationTypeToInt; any unknown code, including the int default 0, becomes
     * C2C.
     */
    private static TIMConversationType intToConversationType(int type) {
        switch (type) {
            case 1:
                return TIMConversationType.Group;
            case 2:
                return TIMConversationType.C2C;
            case 3:
                return TIMConversationType.System;
        }
        return TIMConversationType.C2C;
    }

    /**
     * Only hides the keyboard and logs in here; all view wiring waits for the login callback. A
     * login error shows a toast and finishes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ImLoginHelper.getInstance().login(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.show(getString(R.string.login_error));
                ChatActivityDeprecated.this.finish();
            }

            @Override
            public void onSuccess() {
                // initConversation runs before the flag is set, so imLoggedIn being true means
                // setup has completed.
                initConversation();
                imLoggedIn = true;
            }
        });

    }

    /**
     * Resolves the conversation, reports it to the backend, builds the presenter and adapter, then
     * wires listeners, the title bar, notice views and the input delegate. Permission requests
     * come last.
     */
    private void initConversation() {
        if (identify == null) {
            identify = getIntent().getStringExtra("identify");
        }
        // A TIMConversationType extra, when present, wins over the int "type" code.
        conversationType = (TIMConversationType)getIntent().getSerializableExtra("TIMConversationType");

        if (conversationType == null) {
            conversationType = intToConversationType(type);
        }

        if (conversationType == TIMConversationType.Group) {
            // A group no longer in the local group list shows a "you have left the group" toast
            // and finishes before any view is touched.
            if (!GroupInfoManager.getInstance().isInGroup(identify)) {
                ToastUtils.show("你已退出群");
                finish();
                return;
            } else {
                // Group calls use code 1 and C2C calls use code 2. System conversations skip the
                // open report, the permission check and the prompt load.
                openConversation(identify, 1);
                checkChatPermission(identify, 1);
                loadPrompt(identify, 1);
            }
        } else if(conversationType == TIMConversationType.C2C) {
            openConversation(identify, 2);
            checkChatPermission(identify, 2);
            loadPrompt(identify, 2);
        }

        fromGroupIdentify = getIntent().getStringExtra("fromGroupIdentify");
        fromGroupName = getIntent().getStringExtra("fromGroupName");
        enableSetQuiet = getIntent().getBooleanExtra("enableSetQuiet", false);
        isSetQuiet = getIntent().getBooleanExtra("isSetQuiet", false);
        // Must run after conversationType is set, because isFilterEnabled returns false for
        // anything but a group.
        filterEnabled = isFilterEnabled();

        chatPresenter = new ChatPresenter(this, this, identify, conversationType);
        // Saves the source group name under the peer's key; the C2C branch below reads it back
        // when a later launch has no fromGroupName.
        if (!StringUtils.isEmpty(fromGroupName)) {
            getSharedPreferences("data", MODE_PRIVATE).edit()
                    .putString(peerPreferenceKey(chatPresenter.getConversation().getPeer()), fromGroupName).apply();
        }

        input.setChatView(this);
        //初始化消息界面
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new ChatAdapter(messageList);
        listView.setAdapter(messageAdapter);

        // A touch-down on the list collapses the input panel. Returning false leaves scrolling and
        // clicks to the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到顶部停止时加载更早的消息
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    // Passes the oldest loaded message as the anchor for the next page, or null
                    // when the list is empty.
                    chatPresenter.loadMessages(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                }

            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                listView.getLayoutManager().getChildCount();
                int firstVisible = listView.getLayoutManager().getItemCount();
                LinearLayoutManager layoutManager = (LinearLayoutManager)listView.getLayoutManager();
                int last = layoutManager.findLastVisibleItemPosition();

                // Guards getItem against positions outside the adapter, such as -1 when no row is
                // laid out.
                if (last < 0 || last >= messageAdapter.getItemCount()) {
                    return;
                }

                if (firstVisible > 0 && messageAdapter.getItemCount() > 0 &&
                        !CollectionUtils.isEmpty(unreadAtMeMessages)) {
                    long id = messageAdapter.getItem(last).getMessage().getSeq();

                    for (ImMessage message : unreadAtMeMessages) {
                        if (message.getId() == id) {
                            unreadAtMeMessages.remove(message);
                            refreshCalledLabel();
                            chatPresenter.markAtMessageRead(id);
                            // Leaving the loop right after remove avoids a
                            // ConcurrentModificationException from the for-each iterator.
                            break;
                        }
                    }
                }

                lastPosition = last;
            }
        });

        // A RecyclerView gives its context menu no position, so each row is registered and
        // onCreateContextMenu takes the long-pressed row's position from it.
        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                registerForContextMenu(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });

        //按照不同的会话类型，初始化标题栏和输入框
        switch (conversationType) {
            case C2C:
                // The subtitle reads "from <group>", built first from the extra and otherwise from
                // the saved per-peer value.
                if (!StringUtils.isEmpty(fromGroupName)) {
                    titleBar.setSubtitle(String.format("来自\"%s\"", fromGroupName));
                } else {
                    fromGroupName = getSharedPreferences("data", MODE_PRIVATE)
                            .getString(peerPreferenceKey(chatPresenter.getConversation().getPeer()), null);
                    if (!StringUtils.isEmpty(fromGroupName)) {
                        titleBar.setSubtitle(String.format("来自\"%s\"", fromGroupName));
                    }
                }
                // C2C chats get the prompt feature and never the extra panel.
                input.setPromptEnabled(true);
                input.setExtraEnabled(false);

                // A cached profile sets the nickname at once. Otherwise the profile is fetched and
                // the title is updated only if the returned profile belongs to this identify.
                TIMUserProfile userProfile = ProfileCache.getProfile(identify);

                if (userProfile != null) {
                    peerNickName = userProfile.getNickName();
                } else {
                    List<String> users = new ArrayList<>();
                    users.add(identify);

                    TIMFriendshipManager.getInstance().getUsersProfile(users, false, new TIMValueCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            List<TIMUserProfile> profiles = (List<TIMUserProfile>)o;
                            onProfiles(profiles);
                        }

                        private void onProfiles(List<TIMUserProfile> profiles) {
                            if (!CollectionUtils.isEmpty(profiles) &&
                                    profiles.get(0).getIdentifier().equals(identify)) {
                                peerNickName = profiles.get(0).getNickName();
                                titleBar.setTitle(peerNickName);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }

                // Sets the title immediately, using identify as the fallback; the async profile
                // callback may overwrite it later.
                titleBar.setTitle(peerNickName == null || peerNickName.isEmpty() ? identify : peerNickName);
                // Replaces the title listener with the quiet controls only when enableSetQuiet is
                // true.
                setupQuietMode();
                break;
            case Group:
                GroupProfile groupInfo = GroupInfoManager.getInstance().getGroupProfile(identify);

                if (groupInfo != null) {
                    // Decodes the custom field's bytes with the platform default charset.
                    contentType = new String(groupInfo.getDetail().getCustom().get("ContentType"));
                }

                if("5".equals(contentType)) {
                    EventTracker.getInstance().trackEvent(getActivity(), "30040201");
                }

                // On failure the quiet controls are turned off and prompt and extras are disabled.
                // On success applySelfInfo is called with needPost false, which updates the mute
                // state without posting a tip.
                TIMGroupManager.getInstance().getSelfInfo(identify, new TIMValueCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        ChatActivityDeprecated.this.enableSetQuiet = false;

                        input.setPromptEnabled(false);
                        input.setExtraEnabled(false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        TIMGroupSelfInfo selfInfo = (TIMGroupSelfInfo) o;
                        onSelfInfo(selfInfo);
                    }

                    private void onSelfInfo(TIMGroupSelfInfo selfInfo) {
                        ChatActivityDeprecated.this.applySelfInfo(selfInfo, false, null);

                        nameCard = selfInfo.getNameCard();
                        input.setGroupInfo(identify, nameCard);

                        role = selfInfo.getRole();
                        // 群主（400）或管理员（300）
                        boolean canSend = role == 300 || role == 400;

                        input.setPromptEnabled(canSend);
                        // Extras need a known content type other than "5" and an owner or admin
                        // role; a null contentType keeps them off.
                        input.setExtraEnabled(contentType != null && !contentType.equals("5") && canSend);
                    }
                });

                titleBar.setRightImage(R.drawable.btn_group);
                // Opens the group profile with code 700; its result updates the title in
                // onActivityResult.
                titleBar.setListener(new TitleBar.Listener(){
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent(ChatActivityDeprecated.this, GroupProfileActivity.class);
                        intent.putExtra("identify", identify);
                        intent.putExtra("unreadNoticeCount", chatPresenter.getUnreadNoticeCount());
                        startActivityForResult(intent, 700);
                    }
                });

                titleBar.setTitle(GroupInfoManager.getInstance().getGroupName(identify));
                break;
        }

        noticeTitle = (TextView) findViewById(R.id.notice_title);
        moreNotice = (TextView) findViewById(R.id.more_notice);
        noticeContent = (TextView) findViewById(R.id.notice_content);
        // The notice body scrolls inside its own view instead of growing the container.
        noticeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        noticeInfo = (TextView) findViewById(R.id.notice_info);
        confirmButton = (TextView) findViewById(R.id.confirm);
        unreadCalledMsgNum = (TextView) findViewById(R.id.unread_called_msg_num);

        // Started only after the adapter and notice views exist, because the presenter's callbacks
        // touch them.
        chatPresenter.start();

        //设置自定义的控件监听
        input.setDelegate(new ChatInput.Delegate() {
            @Override
            public void onCallMember() {
                // Only groups open the member picker (code 600); its result inserts the picked
                // name without a leading "@".
                if (conversationType == TIMConversationType.Group) {
                    RouteRequest memberRequest = new RouteRequest.Builder().uri(String.format("/im/group/%s/member", identify))
                            .param("isNeedSetChosenResult", true).requestCode(600).build();
                    Router.getInstance().open(getActivity(), memberRequest);
                }
            }

            @Override
            public void onPromptSelected(int length) {
                int type = conversationType == TIMConversationType.Group ? 1 : 2;
                sendPrompt(identify, type, length);
                EventTracker.track(20017091L);
            }
        });


        //需要的权限数组
        List<String> permissionsList = new ArrayList<>();
        // Runtime permissions exist only from API 23. Missing ones are requested together under
        // code 0, which onRequestPermissionsResult answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            //判断是否开启读取手机状态权限
            if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ){
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            //判断是否开启写存储权限
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ){
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 0);
            }

        }
    }

    /**
     * Fetches prompt settings for this conversation and passes them to the input when data is
     * present. Errors get only ResponseObserver's default handling.
     */
    private void loadPrompt(String identify, int type) {
        IMApis.getInstance().getPrompt(type, identify)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<Prompt>>() {
                    @Override
                    public void onNext(BaseRsp<Prompt> rsp) {
                        super.onNext(rsp);
                        if (rsp != null && rsp.getData() != null) {
                            input.setPrompt(rsp.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Result ignored. Failures go to ResponseObserver's default handling only.
     */
    private void sendPrompt(String identify, int type, int length) {
        IMApis.getInstance().sendPrompt(type, identify, length)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<Boolean>>() {
                    @Override
                    public void onNext(BaseRsp<Boolean> rsp) {
                        super.onNext(rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Asks the backend whether the current user may chat here. A denial disables the input with
     * the server message and duration -1, and a failed or unsuccessful response shows "load
     * failed" and finishes.
     */
    private void checkChatPermission(String identify, int type) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("conversation_type", String.valueOf(type));
        fields.put("from_identifier", String.valueOf(UserSession.getInstance().getUserId()));
        if (type == 1) {
            fields.put("group_id",identify);
        } else {
            fields.put("to_identifier",identify);
        }

        IMApis.getInstance().checkPermission(fields)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseRsp<CheckPermission>>() {
                    @Override
                    public void onNext(BaseRsp<CheckPermission> rsp) {
                        super.onNext(rsp);
                        if (rsp != null && rsp.isSuccess()) {
                            if (!rsp.getData().isChat()) {
                                input.setForbidden(rsp.getMsg(), -1);
                            }
                        } else {
                            ToastUtils.show("加载失败");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show("加载失败");
                        finish();
                    }
                });
    }

    /**
     * Reports the conversation as opened; the response is ignored.
     */
    private void openConversation(String identify, int type) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("conversation_type", String.valueOf(type));
        fields.put("from_identifier", String.valueOf(UserSession.getInstance().getUserId()));
        if (type == 1) {
            fields.put("group_id",identify);
        } else {
            fields.put("to_identifier",identify);
        }

        IMApis.getInstance().reportOpen(fields)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>());
    }

    /**
     * Reports the conversation as closed, using the same field layout as openConversation.
     */
    private void closeConversation(String identify, int type) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("conversation_type", String.valueOf(type));
        fields.put("from_identifier", String.valueOf(UserSession.getInstance().getUserId()));
        if (type == 1) {
            fields.put("group_id",identify);
        } else {
            fields.put("to_identifier",identify);
        }

        IMApis.getInstance().reportClose(fields)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>());
    }

    /**
     * Preference key for the source group name of one peer, for example
     * "key.from.group.conversation.peer_42" for peer "42".
     */
    private String peerPreferenceKey(String peer) {
        return "key.from.group.conversation.peer_" + peer;
    }

    @Override
    public void exitChat() {
        finish();
    }

    /**
     * Re-reads the current user's group info after a member-info tip names them, then posts the
     * matching tip through applySelfInfo. Errors are ignored.
     */
    private void checkSilenceOnMessage(TIMMessage message) {
        TIMGroupManager.getInstance().getSelfInfo(identify, new TIMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                TIMGroupSelfInfo selfInfo = (TIMGroupSelfInfo) o;
                onSelfInfo(selfInfo);
            }

            private void onSelfInfo(TIMGroupSelfInfo selfInfo) {
                applySelfInfo(selfInfo, true, message);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * getSilenceSeconds is read as the absolute end of the mute in epoch seconds and compared with
     * now. If it ends 1000 s from now, the remaining time is 1000 and the tip is formatted from (2
     * + 1000) * 1000 = 1,002,000 ms.
     */
    private void applySelfInfo(TIMGroupSelfInfo selfInfo, boolean needPost, TIMMessage message) {
        if (selfInfo.getSilenceSeconds() != 0 &&
                selfInfo.getSilenceSeconds() > Calendar.getInstance().getTimeInMillis() / 1000) {
            long silenceSeconds = selfInfo.getSilenceSeconds() - Calendar.getInstance().getTimeInMillis() / 1000;
            GroupTipsMessage message1 = new GroupTipsMessage(message, R.color.white, R.drawable.btn_round_heavy_gray);

            String tip = TimeFormatter.formatRemainTime((2 + silenceSeconds) * 1000);

            if (needPost && message != null) {
                // The muted tip text is set only on a transition from unmuted; otherwise the tip
                // keeps what GroupTipsMessage gives it.
                if (!silenced) {
                    message1.setTip(String.format("你被禁言%s", tip));
                }

                messageList.add(message1);
                messageAdapter.notifyDataSetChanged();
                if (!scrollLocked)
                    listView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
            silenced = true;
            // Disables the input with the remaining seconds so it can show when the mute lifts.
            input.setForbidden(String.format("禁言中，约%s后解禁", tip), silenceSeconds);
        } else {
            if (needPost && message != null) {
                GroupTipsMessage message1 = new GroupTipsMessage(message, R.color.white, R.drawable.btn_round_heavy_gray);
                // The unmuted text is set only when the user was muted before.
                if (silenced) {
                    message1.setTip("你被解除禁言");
                }
                messageList.add(message1);
                messageAdapter.notifyDataSetChanged();
                if (!scrollLocked)
                    listView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
            silenced = false;
            // A null message with duration 0 lifts any earlier restriction on the input.
            input.setForbidden(null, 0);
        }
    }

    //权限申请返回值
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 0 only the first result is checked, and an empty result counts as granted; a
        // denial shows a toast and finishes the activity.
        switch (requestCode){
            case 0:
                if(CollectionUtils.isEmpty(grantResults) || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }else{ //没允许授权
                    Toast.makeText(this, getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Installs the mute or unmute listener. After each successful change it is called again, which
     * refreshes the right-button text and reinstalls the listener.
     */
    private void setupQuietMode() {
        if (!enableSetQuiet) return;

        updateQuietTitle();
        modifyMemberParam = new TIMGroupManager.ModifyMemberInfoParam(fromGroupIdentify, identify);
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                if (isSetQuiet) {
                    // Silence 0 lifts the peer's mute in the source group.
                    modifyMemberParam.setSilence(0);
                    TIMGroupManager.getInstance().modifyMemberInfo(modifyMemberParam, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Toast.makeText(ChatActivityDeprecated.this, getString(R.string.group_member_cancel_quiet_err), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            Toast.makeText(ChatActivityDeprecated.this, getString(R.string.group_member_quiet_cancel_succ), Toast.LENGTH_SHORT).show();
                            isSetQuiet = false;
                            updateQuietTitle();
                            setupQuietMode();
                        }
                    });
                } else {
                    new ListPickerDialog().show(SilenceOptions.labels, getSupportFragmentManager(), (di, which) -> onSilenceChosen(di, which));
                }
            }

            private void onSilenceChosen(DialogInterface dialog, int which) {
                // SilenceOptions.labels and durations are parallel arrays, so the picked label
                // index selects the matching duration.
                modifyMemberParam.setSilence(SilenceOptions.durations[which]);
                TIMGroupManager.getInstance().modifyMemberInfo(modifyMemberParam, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(ChatActivityDeprecated.this, getString(R.string.group_member_quiet_err), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(ChatActivityDeprecated.this, getString(R.string.group_member_quiet_succ), Toast.LENGTH_SHORT).show();
                        isSetQuiet = true;
                        updateQuietTitle();
                        setupQuietMode();
                    }
                });
            }
        });
    }

    private void updateQuietTitle() {
        if (isSetQuiet) {
            titleBar.setRightText(getString(R.string.group_member_quiet_cancel));
        } else {
            titleBar.setRightText(getString(R.string.group_member_set_quiet));
        }
    }

    /**
     * Saves the input as a draft, or clears the draft with null when the input is empty. It then
     * refreshes the conversation list, marks messages read and stops audio playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!imLoggedIn || input == null || chatPresenter == null) return;

        if(input.getText().length() > 0) {
            TextMessage message = new TextMessage(input.getText());
            chatPresenter.saveDraft(message.getMessage());
        }else{
            chatPresenter.saveDraft((TIMMessage) null);
        }

        if (!scrollLocked)
            MessageRefresher.getInstance().onRefresh();

        chatPresenter.readMessages();
        MediaPlayerHelper.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        // Releases and stops the presenter before the backend close report; the null check covers
        // a login that never finished.
        if (chatPresenter != null) {
            chatPresenter.release();
            chatPresenter.stop();
        }
        // Uses the resolved conversation type: group closes as 1, anything else as C2C.
        closeConversation(identify, conversationType == TIMConversationType.Group ? 1 : 2);
        super.onDestroy();
    }

    /**
     * When the admin-only preference changed since it was last read, the list is cleared and
     * reloaded from the newest messages; the loaded callback does the adapter refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (filterEnabled != isFilterEnabled()) {
            filterEnabled = isFilterEnabled();
            clearMessages();
            chatPresenter.loadMessages((TIMMessage)null);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to network changes and to dialog button and cancel events, all handled in
        // onBroadcast.
        return super.onCreateBroadcastConfig().addAction("network.status.change", this)
                .addAction("DIALOG_BUTTON_CLICKED", this)
                .addAction("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // When the network comes back, a missing group detail is reloaded first; onGroupDetail
        // then loads feedback. Feedback alone is reloaded only when the detail is already in
        // place.
        if (intent.getAction().equals("network.status.change")) {
            if (intent.getBooleanExtra("network_status", false)) {
                if (!chatPresenter.isDetailLoaded()) {
                    chatPresenter.loadDetail();
                } else if (!chatPresenter.isFeedbackLoaded()){
                    chatPresenter.loadFeedbacks();
                }
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent event = new DialogButtonClickIntent(intent);
            // The @-me dialog's button mentions the sender of currentAtMessage with a leading "@".
            if (event.matches(this, AtMeMessageDialog.class)) {
                callIdentify = currentAtMessage.getSender().getIdentifier();
                callName = currentAtMessage.getSender().getNameCard();
                insertCalledMember(true);
            } else if (event.matches(this, HandleUserLeaveDialog.class) || event.matches(this, HandleUserAdviceDialog.class)) {
                Bundle args = event.getArguments();
                UserFeedback userFeedback = args.getParcelable("key.user.feedback");
                if (userFeedback == null) {
                    return;
                }

                // Type 0 is a leave request and type 1 is advice; any other type is ignored and
                // shows no next dialog.
                switch (userFeedback.getType()) {
                    //请假
                    case 0:
                        chatPresenter.handleLeave(userFeedback.getId());
                        // The 200 ms delay lets the closing dialog go before the next one is
                        // shown.
                        new Handler().postDelayed(this::showNextFeedbackDialog, 200);
                        break;
                    case 1:
                        chatPresenter.handleAdvice(userFeedback.getId());
                        new Handler().postDelayed(this::showNextFeedbackDialog, 200);
                        break;
                }
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent event = new DialogCancelIntent(intent);
            if (event.matches(this, HandleUserLeaveDialog.class) || event.matches(this, HandleUserAdviceDialog.class)) {
                // Cancelling a feedback dialog also advances the queue, without handling the item.
                new Handler().postDelayed(this::showNextFeedbackDialog, 200);
            }
        }
    }

    /**
     * Filters and appends one incoming message; a null argument only refreshes the adapter.
     */
    @Override
    public void onNewMessage(TIMMessage msg) {
        if (msg == null) {
            messageAdapter.notifyDataSetChanged();
            return;
        }
        Message message = MessageFactory.getMessage(msg);

        if (message == null) return;

        // A member-info tip about the current user returns here; checkSilenceOnMessage posts its
        // tip later, once the mute state is known. Other tips fall through and are shown.
        if (message instanceof GroupTipsMessage) {
            TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem) msg.getElement(0);
            Map<String, TIMGroupMemberInfo> hashMap = groupTipsElem.getChangedGroupMemberInfo();
            Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = hashMap.entrySet().iterator();
            if (groupTipsElem.getTipsType() == TIMGroupTipsType.ModifyMemberInfo) {
                while (iter.hasNext()) {
                    Map.Entry<String, TIMGroupMemberInfo> entry = iter.next();
                    if (entry.getValue().getUser().equals(ImUserInfo.getInstance().getId())) {
                        checkSilenceOnMessage(msg);
                        return;
                    }
                }
            }
        } else if (message instanceof CustomElemMessage && message.getMessage().getElement(0) instanceof TIMCustomElem) {
            TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
            CustomData data = GsonHelper.getGson()
                    .fromJson(new String(customElem.getData()), new TypeToken<CustomData>(){}.getType());
            if (data != null && data.getType() == 1 &&
                    data.getBroadcastData() != null && data.getBroadcastData().getData() != null) {
                if (data.getBroadcastData().getData().getStatus() == 0) {
                    chatPresenter.onBroadcastEnd();
                }
            }
        }
        // Custom messages are never listed. TYPING shows the typing title for 3 s, and each new
        // typing signal restarts that timer.
        if (message instanceof CustomMessage) {
            CustomMessage customMessage = (CustomMessage)message;
            CustomMessage.Type type = customMessage.getCustomType();
            switch (type) {
                case TYPING:
                    titleBar.setTitle(getString(R.string.chat_typing));
                    handler.removeCallbacks(typingResetTask);
                    handler.postDelayed(typingResetTask, 3000);
                    break;
                default:
                    break;
            }
            return;
        }

        // In admin-only mode a message from anyone but the owner or an admin is dropped.
        if (filterEnabled && !isAdminMessage(message)) {
            return;
        }

        // Links each message to the one before it; the first message in the list gets null.
        if (messageList.size() == 0) {
            message.setPreviousMessage(null);
        } else {
            message.setPreviousMessage(messageList.get(messageList.size() - 1).getMessage());
        }
        messageList.add(message);
        messageAdapter.notifyDataSetChanged();
        if (!scrollLocked)
            listView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Override
    public void onMessageUpdated(TIMMessage msg) {

    }

    /**
     * Prepends a loaded page. For a page [m3, m2, m1], each entry is inserted at index 0 in turn,
     * giving [m1, m2, m3, …existing], and each entry's previous is the page entry after it, with
     * null for the last.
     */
    @Override
    public void onMessagesLoaded(List<TIMMessage> msgList) {
        int n = 0;
        for (int i = 0; i < msgList.size(); i++) {
            Message message = MessageFactory.getMessage(msgList.get(i));

            if (message == null || (filterEnabled && !isAdminMessage(message))) {
                continue;
            }

            // Deleted messages, TYPING and INVALID custom messages are skipped and not counted.
            if (msgList.get(i).status() != TIMMessageStatus.HasDeleted) {
                if (message instanceof CustomMessage) {
                    CustomMessage customMessage = (CustomMessage) message;
                    if (customMessage.getCustomType() == CustomMessage.Type.TYPING ||
                            customMessage.getCustomType() == CustomMessage.Type.INVALID) {
                        continue;
                    }
                }
                n++;
                if (i != msgList.size() - 1) {
                    message.setPreviousMessage(msgList.get(i + 1));
                    messageList.add(0, message);
                } else {
                    message.setPreviousMessage(null);
                    messageList.add(0, message);
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
        // Scrolls by the number of prepended rows, so the rows that were on screen stay near the
        // top instead of jumping.
        listView.scrollToPosition(n);
    }

    private void clearCalledState() {
    }

    /**
     * Hides the mention label when no unread mentions remain; otherwise shows it with their count.
     */
    private void refreshCalledLabel() {
        if (CollectionUtils.isEmpty(unreadAtMeMessages)) {
            calledLabelContainer.setVisibility(View.GONE);
            clearCalledState();
        } else {
            calledLabelContainer.setVisibility(View.VISIBLE);
            unreadCalledMsgNum.setText(String.valueOf(unreadAtMeMessages.size()));
        }
    }

    /**
     * Starts the feedback load, keeps the unread mentions and, when there are any, makes the label
     * open a dialog for the oldest one.
     */
    @Override
    public void onGroupDetail(ImUserGroupDetail groupDetail) {
        chatPresenter.loadFeedbacks();
        unreadAtMeMessages = groupDetail.getUnreadAtMeMessages();

        if (CollectionUtils.isEmpty(unreadAtMeMessages)) {
            clearCalledState();
            return;
        }

        refreshCalledLabel();
        calledLabelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CollectionUtils.isEmpty(unreadAtMeMessages)) return;

                // The dialog's reply button answers this message's sender, as a mention with "@".
                new AtMeMessageDialog(getActivity(), dialogManager, unreadAtMeMessages.get(0), atMessage -> {
                    callIdentify = atMessage.getSender().getIdentifier();
                    callName = atMessage.getSender().getNameCard();
                    insertCalledMember(true);
                }).show();

                // Kept so the reply-button broadcast in onBroadcast can find the sender.
                currentAtMessage = unreadAtMeMessages.get(0);

                // The mention counts as read when its dialog opens: it is marked on the server,
                // removed from the list and the label is refreshed.
                chatPresenter.markAtMessageRead(currentAtMessage.getId());
                unreadAtMeMessages.remove(0);
                refreshCalledLabel();
            }
        });
    }

    /**
     * Replaces the feedback queue and shows its first item.
     */
    @Override
    public void onFeedbackList(List<UserFeedback> userFeedbacks) {
        this.userFeedbacks = userFeedbacks;
        showNextFeedbackDialog();
    }

    /**
     * Shows the head item in the dialog for its type and removes it; an item of any other type is
     * neither shown nor removed.
     */
    public void showNextFeedbackDialog() {
        if (CollectionUtils.isEmpty(userFeedbacks)) return;

        Bundle args = new Bundle();
        args.putParcelable("key.user.feedback", userFeedbacks.get(0));
        switch (userFeedbacks.get(0).getType()) {
            //请假
            case 0:
                dialogManager.showDialog(HandleUserLeaveDialog.class, args);
                userFeedbacks.remove(0);
                break;
            case 1:
                dialogManager.showDialog(HandleUserAdviceDialog.class, args);
                userFeedbacks.remove(0);
                break;
        }
    }

    /**
     * Key has the form "isFilter_<user id>_<group id>" and defaults to false; it is never true
     * outside group chats.
     */
    private boolean isFilterEnabled() {
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        return conversationType == TIMConversationType.Group &&
                preferences.getBoolean("isFilter_" + ImUserInfo.getInstance().getId() + "_" + identify, false);
    }

    /**
     * A message with no sender group profile counts as non-admin, so admin-only mode hides it.
     */
    private boolean isAdminMessage(final Message message) {
        TIMGroupMemberInfo memberInfo = message.getMessage().getSenderGroupMemberProfile();
        if (memberInfo == null) return false;
        int role = message.getMessage().getSenderGroupMemberProfile().getRole();
        // 群主（400）或管理员（300）
        return role == 400 || role == 300;
    }

    /**
     * Refreshes the adapter for each row matching the revoked message and drops the matching
     * unread mention.
     */
    @Override
    public void onMessageRevoked(final TIMMessageLocator locator) {
        for (Message message : messageList) {
            if (message.getMessage().checkEquals(locator)) {
                messageAdapter.notifyDataSetChanged();

                if (unreadAtMeMessages == null) continue;
                for (ImMessage atMessage : unreadAtMeMessages) {
                    if (message.getMessage().getSeq() == atMessage.getId()) {
                        unreadAtMeMessages.remove(atMessage);
                        refreshCalledLabel();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Restores the peer name, or identify, after the typing title.
     */
    private Runnable typingResetTask = new Runnable() {
        @Override
        public void run() {
            titleBar.setTitle(peerNickName == null || peerNickName.isEmpty() ? identify : peerNickName);
        }
    };

    /**
     * Only empties the list without notifying the adapter; callers reload right after.
     */
    public void clearMessages() {
        messageList.clear();
    }

    /**
     * Finds the failed row by unique id; only error code 80001 adds a description to it.
     */
    @Override
    public void onSendFailed(int errorCode, String errorInfo, TIMMessage message) {
        long uniqueId = message.getMsgUniqueId();
        for (Message item : messageList) {
            if (item.getMessage().getMsgUniqueId() == uniqueId) {
                if (errorCode == 80001) {
                    item.setDesc(getString(R.string.chat_content_bad));
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 打开图片列表
    @Override
    public void openImagePicker() {
        // Before KitKat the generic content picker is used, and later the media-store image
        // picker; both return under code 200.
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 200);
    }

    // 打开相机
    @Override
    public void openCamera() {
        // Does nothing when no app handles image capture. The photo is written to a new temp file,
        // and the result arrives under code 100.
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File tempFile = FileUtil.createFile(FileUtil.FileType.IMG);
            // When no temp file is created, cameraUri keeps its earlier value, null on first use.
            if (tempFile != null) {
                cameraUri = Uri.fromFile(tempFile);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(captureIntent, 100);
        }
    }

    // 发送文本消息
    @Override
    public void sendInput() {
        // Sends the input's current text, then clears the input and the pending mention.
        Message message = new TextMessage(input.getText());
        chatPresenter.sendMessage(message.getMessage());
        input.setText("");
        callName = null;
        callIdentify = null;
    }

    // 打开文件列表
    @Override
    public void openFilePicker() {
        // Any MIME type; the result arrives under code 300 and goes to sendFile.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 300);
    }

    @Override
    public void startVoiceRecording() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        voiceRecorder.startRecording();
    }

    @Override
    public void finishVoiceRecording() {
        // Ignores a release when nothing is recording, so the clip is not stopped or sent twice.
        if (!voiceRecorder.isRecording())  return;

        voiceSendingView.hideRecording();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        // Clips shorter than 1 or longer than 300 duration units are rejected with a toast; others
        // are sent.
        if(voiceRecorder.getDuration() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        }else if(voiceRecorder.getDuration() > 300) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        }else{
            Message message = new VoiceMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath());
            chatPresenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void cancelVoiceRecording() {
        // Stops recording without sending and shows a "sending cancelled" toast.
        if (!voiceRecorder.isRecording()) return;

        voiceSendingView.hideRecording();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        ToastUtils.show(this,"已取消发送");
    }

    @Override
    public void sendTypingStatus() {
        // Typing signals are sent only in C2C chats, as online messages.
        if (conversationType == TIMConversationType.C2C) {
            Message message = new CustomMessage(CustomMessage.Type.TYPING);
            chatPresenter.sendOnlineMessage(message.getMessage());
        }
    }

    @Override
    public void onDraftLoaded(TIMMessageDraft draft) {
        // Appends the text rebuilt from the draft's elements to whatever the input already holds.
        input.getText().append(AtMeMessageDialog.buildMessageText(draft.getElems(),
                this, conversationType, null, false, false,
                1.3f, 0));
    }

    // 选择图片后，查看图片以及发送图片
    private void openImagePreview(String path) {
        // Opens the preview with code 400; the preview returns the path and the original-size
        // flag.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 400);
    }

    // 发送文件消息
    private void sendFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if(file.exists()) {
            // Limit is 28 MiB, 28 × 1,048,576 = 29,360,128 bytes; larger files get a toast.
            if(file.length() > 1024 * 1024 * 28) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            }else {
                Message message = new FileMessage(path);
                chatPresenter.sendMessage(message.getMessage());
            }
        }else{
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Uses the adapter position of the long-pressed row. Item ids: 1 copy (text only), 2
        // forward, 5 resend for failed messages, 3 recall for the user's own sent messages, 4
        // delete, 6 save for images and files.
        contextMenuPosition = listView.getChildAdapterPosition(v);
        Message item = messageList.get(contextMenuPosition);
        if (item instanceof TextMessage) {
            menu.add(0, 1, 0, getString(R.string.chat_copy));
        }
        menu.add(0, 2, 0, getString(R.string.chat_forward));
        if (item.isSendFail()) {
            menu.add(0, 5, 0, getString(R.string.chat_resend));
        } else if (item.getMessage().isSelf()) {
            menu.add(0, 3, 0, getString(R.string.chat_pullback));
        }
        menu.add(0, 4, 0, getString(R.string.chat_del));
        if (item instanceof ImageMessage || item instanceof FileMessage) {
            menu.add(0, 6, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Reads the row saved when the menu was built.
        Message message = messageList.get(contextMenuPosition);
        switch (item.getItemId()) {
            case 1:
                ClipboardManager cm = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", message.getSummary());
                cm.setPrimaryClip(clipData);
                ToastUtils.show(this,"已复制");
                break;
            case 2:
                ForwardManager.getInstance().forward(this, message.getMessage());
                break;
            case 3:
                chatPresenter.revokeMessage(message.getMessage());
                break;
            case 4:
                // Deletes the stored message first, then the row at the saved position.
                message.remove();
                messageList.remove(contextMenuPosition);
                messageAdapter.notifyDataSetChanged();
                break;
            case 5:
                // The failed row is removed before the same message is handed to sendMessage
                // again.
                messageList.remove(message);
                chatPresenter.sendMessage(message.getMessage());
                break;
            case 6:
                message.save();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_deprecaped;
    }

    @Override
    public void showNotice(final Notice notice, final int unreadCount) {
        // Notices appear only in group chats whose content type is not "5"; a null notice hides
        // the bar.
        if (notice == null || conversationType != TIMConversationType.Group || "5".equals(contentType)) {
            noticeContainer.setVisibility(View.GONE);
            return;
        }
        final SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // A notice whose id was confirmed before, stored under "notice_<user id>_<group id>",
        // stays hidden.
        if (sharedPreferences.getString("notice_" + ImUserInfo.getInstance().getId() + "_" + identify, "")
                .equals(String.valueOf(notice.getId()))) {
            noticeContainer.setVisibility(View.GONE);
            return;
        }
        noticeContainer.setVisibility(View.VISIBLE);
        // With unread notices the title switches to the unread label and the link shows "<n>
        // unread notices >".
        if (unreadCount > 0) {
            noticeTitle.setText(getString(R.string.unread_notice));
            moreNotice.setText(String.format("%d条未读公告 >", unreadCount));
            moreNotice.setTextColor(getResources().getColor(R.color.yellow_default));
        }
        moreNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills an empty name card from the self profile, using the nickname or else the
                // identifier, before opening the list; on error nothing opens.
                if (StringUtils.isEmpty(nameCard)) {
                    TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            TIMUserProfile profile = (TIMUserProfile) o;
                            onProfile(profile);
                        }

                        public void onProfile(TIMUserProfile profile) {
                            String nickName = profile.getNickName();
                            if (!StringUtils.isEmpty(nickName)) {
                                nameCard = nickName;
                            } else {
                                nameCard = profile.getIdentifier();
                            }
                            openNoticeList(unreadCount);
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                } else {
                    openNoticeList(unreadCount);
                }
            }
        });
        noticeContent.setText(notice.getContent());
        LinkUtils.addLinks(noticeContent);
        noticeInfo.setText(notice.getEditor() + "  " + TimeFormatter.formatTime(notice.getUpdatedTime()));
        // Confirming stores this notice id so it stays hidden, reports it read and hides the bar.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit().putString("notice_" + ImUserInfo.getInstance().getId() + "_" + identify,
                        String.valueOf(notice.getId())).apply();
                chatPresenter.readNotice(notice.getId());
                noticeContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The admin flag passed to the notice list comes from role, so it is true only for role 300 or
     * 400.
     */
    private void openNoticeList(int unreadCount) {
        NoticeListActivity.start(this, identify, role == 400 || role == 300, nameCard, unreadCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 100 camera, 200 image picker, 300 file picker, 400 image preview, 500
        // video, 600 member picker, 700 group profile.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraUri != null) {
                    openImagePreview(cameraUri.getPath());
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri selectedUri = data.getData();
                    String path = FileUtil.getFilePath(this, selectedUri);
                    openImagePreview(path);
                }
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                String path = FileUtil.getFilePath(this, uri);
                sendFile(path);
            }
        } else if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                boolean isOri = data.getBooleanExtra("isOri", false);
                final String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    // Image limit is 10 MiB, 10 × 1,048,576 = 10,485,760 bytes; empty or missing
                    // files get the not-exist toast.
                    if(file.length() > 1024 * 1024 * 10) {
                        Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    }else {
                        Message message = new ImageMessage(path, isOri);
                        chatPresenter.sendMessage(message.getMessage());
                    }
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                String videoPath = data.getStringExtra("videoPath");
                String coverPath = data.getStringExtra("coverPath");
                long duration = data.getLongExtra("duration", 0);
                Message message = new VideoMessage(videoPath, coverPath, duration);
                chatPresenter.sendMessage(message.getMessage());
            }
        } else if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                callIdentify = data.getStringExtra("callId");
                callName = data.getStringExtra("callName");
                insertCalledMember(false);
            }
        } else if (requestCode == 700) {
            // The group profile returns the possibly renamed group name for the title.
            if (resultCode == Activity.RESULT_OK && conversationType == TIMConversationType.Group) {
                titleBar.setTitle(data.getStringExtra("result.group.name"));
            }
        }
    }

    private void insertCalledMember(boolean withAt) {
        input.getText().insert(input.getCursor(), withAt ?  "@" + callName : callName);
        CalledMemberSpan span = new CalledMemberSpan(
                getResources().getColor(R.color.blue_default_transparent),
                "@" + callName + " ", callIdentify);
        input.getText().setSpan(span, input.getCursor() - callName.length() - 1, input.getCursor(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        input.getText().insert(input.getCursor(), " ");
    }
}
