/*
 * Shows the chat list for the host VideoActivity. It keeps every message plus a
 * teacher-and-assistant subset, and the adapter displays one of the two. addMessage ignores
 * messages until onViewCreated has built the adapter and handler, and again after onDestroy. A
 * type-1 message also becomes the pinned top message, which is drawn later through a Handler
 * message that ChatFragmentCallback handles. The teacher-only filter travels over the local
 * broadcast action video.chat.filterTeacher, so every instance listening for it applies the same
 * filter, and the scroll position decides whether the new-message tip shows and whether long lists
 * are trimmed.
 */
package com.vallenix.truman.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.StringUtils;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.truman.activity.base.VideoActivity;
import com.vallenix.truman.data.Message;
import com.vallenix.truman.data.RoomInfo;
import com.vallenix.truman.ui.adapter.MessageItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.EventTracker;

public class ChatFragment extends BaseFragment {

    /************************************** View ******************************************/
    @ViewId(R.id.message_list)
    protected ListView listView;
    /**
     * Shown when a message arrives while the list is scrolled up. It is hidden by scrolling to the
     * bottom or by tapping it.
     */
    @ViewId(R.id.video_new_message_tip)
    protected View newMessageTipView;
    /**
     * Its checked state is kept equal to filterTeacher by setFilterTeacher and by the click
     * handler.
     */
    @ViewId(R.id.message_filter_teacher)
    protected CheckedTextView filterTeacherView;
    /**
     * Null-checked before use because the inflated layout may not contain this view.
     */
    @ViewId(R.id.message_top)
    protected TextView topMessageView;

    /**
     * Created in onViewCreated, so the methods that read it are only reached after the viewCreated
     * guard or after the view exists.
     */
    private MessageAdapter adapter;

    /************************************** Data ******************************************/
    protected RoomInfo roomInfo;
    /**
     * Built in onViewCreated around ChatFragmentCallback. addMessage posts what 5 to it to redraw
     * the top message.
     */
    private Handler handler;
    /**
     * Registered in onCreate and unregistered and cleared in onDestroy.
     */
    private BroadcastReceiver filterReceiver;
    /**
     * Only the values 1 and 2 produce an action event, labelled live and playback. Any other value
     * tracks only the filter event.
     */
    public int roomType;

    /************************************** Business ******************************************/
    private boolean viewCreated = false;
    private boolean destroyed = false;
    /**
     * May be set by a broadcast while the view does not exist yet. onStart then applies it to the
     * adapter.
     */
    private boolean filterTeacher = false;
    /**
     * Starts true and is recomputed on every scroll callback.
     */
    private boolean atBottom = true;

    /** 消息列表(仅老师/助教) */
    private List<Message> teacherMessages = new ArrayList<>();
    /** 消息列表(全部) */
    private List<Message> allMessages = new ArrayList<>();
    /** 置顶消息 */
    private Message topMessage;

    /**
     * Feeds the list from one of the two message lists and colours each row by the sender's role
     * in the host activity's room.
     */
    public final class MessageAdapter extends BaseListAdapter<Message> {

        public MessageAdapter(Context context) {
            super(context);
        }

        /**
         * Together with isEnabled returning false for every position, this makes no chat row
         * selectable or clickable.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
            // Requires the host to be a VideoActivity, because the item view reads room info from
            // it when binding.
            return new MessageItemView((VideoActivity) getActivity());
        }

        @Override
        protected void bindItemView(int position, View itemView) {
            MessageItemView messageItemView = (MessageItemView) itemView;
            Message message = (Message) getItem(position);
            messageItemView.message = message;
            int userId = message.getUserId();
            // Row text and colour are only set when the host activity has room info; otherwise the
            // view is left as it was.
            if (messageItemView.activity.getRoomInfo() != null) {
                String nickname = message.getNickname();
                // When StringUtils.isEmpty holds for the nickname, the numeric user id is shown in its
                // place.
                if (StringUtils.isEmpty(nickname)) {
                    nickname = String.valueOf(userId);
                }
                String content = message.getContent();
                if (messageItemView.activity != null && messageItemView.activity.getRoomInfo() != null) {
                    RoomInfo info = messageItemView.activity.getRoomInfo();
                    // Teachers and assistants each get a bracketed prefix before the nickname and
                    // their own colour for the whole line. Everyone else gets the plain
                    // nickname-separator-content form.
                    if (info.isTeacher(userId)) {
                        messageItemView.messageContentView.setText(String.format("[\u8001\u5e08]%s\uff1a%s", nickname, content));
                        messageItemView.messageContentView.setTextColor(messageItemView.teacherColor);
                    } else if (info.isAssistant(userId)) {
                        messageItemView.messageContentView.setText(String.format("[\u52a9\u6559]%s\uff1a%s", nickname, content));
                        messageItemView.messageContentView.setTextColor(messageItemView.assistantColor);
                    } else {
                        // 昵称部分使用浅灰色
                        SpannableStringBuilder builder = new SpannableStringBuilder(nickname + "\uff1a" + content);
                        // The span runs from 0 to the nickname length plus one, which covers the
                        // nickname and the one-character separator. For nickname "Amy" it colours
                        // indexes 0 to 4, so the content keeps normalColor, which is set on the
                        // whole text below.
                        builder.setSpan(new ForegroundColorSpan(messageItemView.getResources()
                                .getColor(com.easemob.helpdeskdemo.R.color.text_gray_light)), 0, nickname.length() + 1,
                                34);
                        messageItemView.messageContentView.setText(builder);
                        messageItemView.messageContentView.setTextColor(messageItemView.normalColor);
                    }
                }
            }
        }

        @Override
        protected int getItemViewId() {
            return R.id.adapter_message;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getLong("roomId");
        }
        // The room may still be null here. In that case addMessage drops messages until
        // resetMessages or setRoomInfo supplies one.
        roomInfo = ((VideoActivity) getActivity()).getRoomInfo();

        final ChatFragment chatFragment = this;
        // Must match the action sent from the filter click handler and the action in the
        // IntentFilter below.
        String filterFilterAction = "video.chat.filterTeacher";
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                filterReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (filterFilterAction.equals(intent.getAction())) {
                            // The value is stored even when the view is missing. setFilterTeacher
                            // is skipped then because the adapter and filter view may not exist,
                            // and onStart applies the stored value.
                            chatFragment.filterTeacher = intent.getBooleanExtra("filterTeacher", false);
                            if (chatFragment.destroyed || !chatFragment.viewCreated) {
                                return;
                            }
                            chatFragment.setFilterTeacher(chatFragment.filterTeacher);
                            return;
                        }
                    }
                },
                new IntentFilter(filterFilterAction));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ChatFragmentLand overrides this with its landscape layout.
        return inflater.inflate(R.layout.fragment_chat_list, container, false);
    }

    @Override
    protected final void onViewCreated() {
        super.onViewCreated();
        // The adapter must exist before resetMessages and setFilterTeacher run, because both call
        // into it.
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        if (topMessageView != null) {
            topMessageView.setVisibility(View.GONE);
        }
        listView.setVisibility(View.VISIBLE);

        final ChatFragment chatFragment = this;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom is reached when the last visible index plus one equals the item
                // count. First 10 and visible 5 of 15 gives true. An empty list gives 0 + 0 == 0,
                // which is also true.
                chatFragment.atBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
                if (chatFragment.atBottom) {
                    chatFragment.newMessageTipView.setVisibility(View.GONE);
                }
            }
        });

        filterTeacherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state, the checked view and the displayed list all flip together.
                // setFilterTeacher sets the checked state again to the same value.
                chatFragment.filterTeacher = !chatFragment.filterTeacher;
                chatFragment.filterTeacherView.toggle();
                chatFragment.setFilterTeacher(chatFragment.filterTeacher);
                if (chatFragment.filterTeacher) {
                    EventTracker.getInstance().trackEvent(chatFragment.getActivity(), "fb_chat_filterTeacher");
                    if (chatFragment.roomType == 1) {
                        EventTracker.getInstance().trackAction("video_chat", "teacher_only", "live");
                    } else if (chatFragment.roomType == 2) {
                        EventTracker.getInstance().trackAction("video_chat", "teacher_only", "playback");
                    }
                }
                // Every registered receiver of this action gets the new value, this fragment
                // included, and reapplies the value it already holds.
                Intent intent = new Intent("video.chat.filterTeacher");
                intent.putExtra("filterTeacher", chatFragment.filterTeacher);
                LocalBroadcastManager.getInstance(chatFragment.getActivity()).sendBroadcast(intent);
            }
        });

        newMessageTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatFragment.scrollToBottom();
            }
        });

        // viewCreated opens the guards in addMessage, setRoomInfo and the receiver. The handler is
        // created next, before any message can be posted to it.
        viewCreated = true;
        handler = new Handler(new ChatFragmentCallback(this));
        // Starts from empty lists and re-reads the room from the host activity.
        resetMessages();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies a filter value that arrived by broadcast while the view was absent or the
        // fragment was stopped.
        setFilterTeacher(filterTeacher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes addMessage, setRoomInfo, the receiver and updateTopMessage return early from now
        // on.
        destroyed = true;
        if (filterReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(filterReceiver);
            filterReceiver = null;
        }
    }

    /**
     * 新消息：加入列表，不在底部时显示新消息提示
     */
    public final void addMessage(Message message) {
        // Messages that arrive before onViewCreated, after onDestroy or while no room is known are
        // dropped, not queued.
        if (destroyed || !viewCreated || roomInfo == null) {
            return;
        }

        // A type-1 message is pinned and also stays in the normal lists. The activity is told at
        // once, while the top bar is redrawn later through the handler's what 5.
        if (1 == message.getMessageType()) {
            setTopMessage(message);
            handler.sendEmptyMessage(5);
        }

        // Assistant messages count as teacher messages, so the teacher-only filter shows both
        // roles.
        boolean isTeacherMsg = roomInfo.isTeacher(message.getUserId()) || roomInfo.isAssistant(message.getUserId());
        if (isTeacherMsg) {
            teacherMessages.add(message);
        }
        allMessages.add(message);

        // Only a message that passes the current filter is appended to the displayed items. The
        // stored lists always get it.
        if (!filterTeacher || isTeacherMsg) {
            adapter.items.add(message);
            if (atBottom) {
                // A list is trimmed only when it passes 600 entries and the reader is at the
                // bottom, and it then keeps the newest 500. With 601 entries, subList(101, 601)
                // keeps indexes 101 to 600. While the reader is scrolled up, the lists keep
                // growing.
                if (teacherMessages != null && teacherMessages.size() > 600) {
                    int i = teacherMessages.size() - 500;
                    int j = teacherMessages.size();
                    teacherMessages = new ArrayList<>(teacherMessages.subList(i, j));
                    // The adapter is reset only for the list it is currently showing. The other
                    // trimmed list is simply kept for later switching.
                    if (filterTeacher) {
                        adapter.setItems(teacherMessages);
                    }
                }
                if (allMessages != null && allMessages.size() > 600) {
                    int i = allMessages.size() - 500;
                    int j = allMessages.size();
                    allMessages = new ArrayList<>(allMessages.subList(i, j));
                    if (!filterTeacher) {
                        adapter.setItems(allMessages);
                    }
                }
            } else {
                newMessageTipView.setVisibility(View.VISIBLE);
            }
            // Also notifies the adapter, so the appended or reset items appear.
            refreshEmptyState();
        }
    }

    public final void setRoomInfo(RoomInfo roomInfo) {
        // Calls before the view exists, after destruction, or with a null room are ignored.
        if (destroyed || !viewCreated) {
            return;
        }
        if (roomInfo == null) {
            return;
        }

        this.roomInfo = roomInfo;
        this.roomInfo.getRoomId();
        updateOnlineCount();
        // Switching rooms clears the whole chat history and the pinned message.
        resetMessages();
    }

    public final void onRoomInfoChanged() {
        // Refreshes the online count only, without touching the message lists.
        updateOnlineCount();
    }

    /**
     * Has no body here. ChatFragmentLand fills in its online-count label.
     */
    protected void updateOnlineCount() {
    }

    /**
     * Swaps the adapter's source list between the teacher subset and all messages, then refreshes
     * the empty tip. It needs the adapter and filter view to exist.
     */
    private void setFilterTeacher(boolean filter) {
        this.filterTeacher = filter;
        filterTeacherView.setChecked(filter);
        if (filter) {
            adapter.setItems(teacherMessages);
        } else {
            adapter.setItems(allMessages);
        }
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // Shows the no-content tip when the displayed list is empty and hides it otherwise, then
        // always notifies the adapter.
        if (adapter.getItemCount() == 0) {
            showTip(getString(R.string.chat_not_content_tip), false);
        } else {
            hideTip();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换房间之类的动作，消息队列要重置
     */
    private void resetMessages() {
        //除去以前的聊天记录
        teacherMessages.clear();
        allMessages.clear();
        // Tells the host activity that the pinned message is cleared.
        setTopMessage(null);
        adapter.clearItems();
        refreshEmptyState();
        updateTopMessage();
        // Runs last, so after a reset the field holds whatever room the host activity reports,
        // even when setRoomInfo was just given a room.
        roomInfo = ((VideoActivity) getActivity()).getRoomInfo();
    }

    /**
     * Package-private so ChatFragmentCallback can call it from the handler. It also returns early
     * when the layout has no top-message view.
     */
    final void updateTopMessage() {
        if (destroyed || !viewCreated || topMessageView == null) {
            return;
        }

        if (this.topMessage != null) {
            topMessageView.setVisibility(View.VISIBLE);

            // Only the room's teacher id counts as teacher here. Any other sender of a pinned
            // message is labelled with the assistant role and colour.
            boolean isTeacher = this.topMessage.getUserId() == this.roomInfo.getTeacherId();
            String roleHead = isTeacher ? getString(R.string.user_role_teacher) : getString(R.string.user_role_assistant);
            // A teacher is named from the room, and anyone else by nickname. An empty name falls
            // back to the numeric user id, so user 1024 with no nickname shows as "1024".
            String name = isTeacher ? this.roomInfo.getTeacherName() : this.topMessage.getNickname();
            if (StringUtils.isEmpty(name)) {
                name = "" + topMessage.getUserId();
            }
            // Joins the role wrapped by the chat_role format, then the name, a Chinese colon and
            // the content.
            String topMessageContent = String.format(getString(R.string.chat_role), roleHead) + name + getString(R.string.colon_zh) + this.topMessage.getContent();
            topMessageView.setText(topMessageContent);

            if (isTeacher) {
                topMessageView.setTextColor(getResources().getColor(com.easemob.helpdeskdemo.R.color.yellow_default));
            } else {
                topMessageView.setTextColor(getResources().getColor(com.easemob.helpdeskdemo.R.color.blue_default));
            }
        } else {
            topMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Notifies the host activity on every change, including null from resetMessages.
     */
    private void setTopMessage(Message message) {
        this.topMessage = message;
        ((VideoActivity) getActivity()).onTopMessageChanged(this.topMessage);
    }

    /**
     * 滚动到最底下
     */
    public final void scrollToBottom() {
        // Jumps to the last row and hides the new-message tip, as when the tip is tapped.
        listView.setSelection(listView.getCount() - 1);
        newMessageTipView.setVisibility(View.GONE);
    }
}
