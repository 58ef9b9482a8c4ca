/*
 * Shows a live room's chat in a list, with a toggle that limits it to messages whose user type is
 * not 2. Incoming messages enter through addChatMessage, which feeds two parallel lists,
 * allMessages and teacherMessages, and the shared MessageAdapter shows one of them depending on
 * filterTeacher. The filter state is sent out as a local broadcast, so other registered
 * ChatFragments follow it. Pinned messages (message type 1) are stored, reported to VideoActivity
 * and drawn in messageTopView by way of a handler message. Views must be set up in
 * afterViewsInflate before messages are accepted; until then, and after onDestroy, the public
 * updates return early.
 */
package com.vallenix.android.module.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.vallenix.android.module.video.activity.VideoActivity;
import com.vallenix.android.module.video.data.Message;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.view.MessageItemView;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.truman.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.EventLogger;
import unnamed.ErrorLogger;
import unnamed.R;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.StringUtils;

public class ChatFragment extends BaseFragment {
    @BindView
    ListView listView;


    @BindView
    ViewGroup filterTeaherArea;
    @BindView
    CheckedTextView filterTeacherView;

    private MessageAdapter adapter;
    private Handler handler;
    private BroadcastReceiver filterReceiver;

    /**
     * Set once afterViewsInflate has wired the adapter and handler. The broadcast receiver,
     * addChatMessage, updateRoomInfo and updatePinnedView check it together with destroyed before
     * touching views.
     */
    private boolean viewsCreated = false;
    private boolean destroyed = false;
    /**
     * When true, only teacherMessages is shown. Both lists are filled either way, so toggling
     * needs no refetch.
     */
    private boolean filterTeacher = false;

    private Message pinnedMessage;

    @BindView
    View newMessageTipView;
    TextView messageTopView;

    /**
     * Updated on every scroll. While false, new messages show newMessageTipView instead of
     * trimming the lists.
     */
    private boolean atBottom = true;

    private int pageIndex;

    /**
     * Kept alongside allMessages so the filter can switch the adapter's source without rescanning.
     * Both lists are capped by trimMessages.
     */
    private List<Message> teacherMessages;
    private List<Message> allMessages;

    protected long roomId;
    protected RoomInfo roomInfo;

    public ChatFragment() {
        ErrorLogger.log("ChatFragment", "construct ChatFragmentNew");
        teacherMessages = new ArrayList<Message>();
        allMessages = new ArrayList<Message>();
    }

    public void setPage(int page) {
        this.pageIndex = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is VideoActivity; the cast fails with any other activity. roomId takes
        // the activity's episode id and later goes into the report id.
        roomInfo = ((VideoActivity) getActivity()).getRoomInfo();
        roomId = ((VideoActivity) getActivity()).getEpisodeId();

        IntentFilter filter = new IntentFilter();
        filter.addAction("video.chat.filterTeacher");
        // Registered from onCreate to onDestroy. While views are missing, the receiver only
        // records the flag, and onStart applies it later.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(filterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("video.chat.filterTeacher".equals(intent.getAction())) {
                    filterTeacher = intent.getBooleanExtra("filterTeacher", false);
                    if (!destroyed && viewsCreated) {
                        setFilterTeacher(filterTeacher);
                    }
                }
            }
        }, filter);
    }

    @Override
    public View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorLogger.log("ChatFragment", "innerCreateView");
        // messageTopView is looked up here by hand rather than bound, so a subclass that overrides
        // this method leaves it null.
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        messageTopView = (TextView) view.findViewById(R.id.message_top);
        return view;
    }

    @Override
    public void afterViewsInflate() {
        super.afterViewsInflate();
        ErrorLogger.log("ChatFragment", "afterViewsInflate");
        adapter = new MessageAdapter(getActivity());
        listView.setAdapter(adapter);
        if (messageTopView != null) {
            messageTopView.setVisibility(View.GONE);
        }
        listView.setVisibility(View.VISIBLE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // At the bottom means the last visible row is the last item. For example, with
                // first row 10, 5 rows visible and 15 in total, 10 + 5 == 15.
                atBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
                if (atBottom) {
                    newMessageTipView.setVisibility(View.GONE);
                }
            }
        });

        filterTeacherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local state, applies it, then broadcasts it. This fragment's own
                // receiver gets the same value back and reapplies it, while other ChatFragments
                // take it up.
                filterTeacher = !filterTeacher;
                filterTeacherView.toggle();
                setFilterTeacher(filterTeacher);
                if (filterTeacher) {
                    EventLogger.getInstance().onEvent(ChatFragment.this.getActivity(), "fb_chat_filterTeacher");
                }

                Intent intent = new Intent("video.chat.filterTeacher");
                intent.putExtra("filterTeacher", filterTeacher);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });

        newMessageTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        });

        // The flag and the handler must exist before reload runs and before any message comes in,
        // because handlePinnedMessage posts to handler.
        viewsCreated = true;
        createHandler();
        reload();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the filter on every start, which picks up a value that arrived by broadcast
        // while the views were not ready.
        setFilterTeacher(filterTeacher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (filterReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(filterReceiver);
            filterReceiver = null;
        }
    }

    public void addChatMessage(final Message message) {
        ErrorLogger.log("ChatFragment", "onChatMessage");
        // Messages that arrive before the views exist or after destroy are dropped, not queued.
        if (destroyed || !viewsCreated) {
            return;
        }
        if (roomInfo == null) {
            return;
        }

        // judge and handle pinned message
        handlePinnedMessage(message);
        // A message counts as teacher when its user type is anything but 2. For example, types 1
        // and 3 go to both lists, while type 2 goes only to allMessages.
        int userType = message.getUserType();
        boolean teacher = 2 != userType;
        if (teacher) {
            teacherMessages.add(message);
        }
        allMessages.add(message);
        // While filtering, a type 2 message is stored but not shown, so the adapter and the tip
        // stay unchanged.
        if (filterTeacher && !teacher) {
            return;
        }
        adapter.appendItem(message);
        // Trimming happens only while the list is at the bottom. Otherwise the lists keep growing
        // and the tip view offers a jump down.
        if (atBottom) {
            trimMessages();
        } else {
            newMessageTipView.setVisibility(View.VISIBLE);
        }

        updateEmptyState();
    }

    private void trimMessages() {
        // Over 600 entries, keep the newest 500. With 601 messages, start is 101, and subList(101,
        // 601) copies 500 items into a new list.
        if (teacherMessages != null && teacherMessages.size() > 600) {
            int start = teacherMessages.size() - 500;
            int end = teacherMessages.size();

            teacherMessages = new ArrayList<Message>(teacherMessages.subList(start, end));
            // The list object was replaced, so the adapter is pointed at the new one only if it
            // currently shows this list.
            if (filterTeacher) {
                adapter.setItems(teacherMessages);
            }
        }
        if (allMessages != null && allMessages.size() > 600) {
            int start = allMessages.size() - 500;
            int end = allMessages.size();

            allMessages = new ArrayList<Message>(allMessages.subList(start, end));
            if (!filterTeacher) {
                adapter.setItems(allMessages);
            }
        }
    }

    public void updateRoomInfo(RoomInfo roomInfo) {
        ErrorLogger.log("ChatFragment", "onRoomInfo");

        if (destroyed || !viewsCreated) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        // reload below reads room info from the activity again, replacing this value.
        this.roomInfo = roomInfo;
        updateOnlineNumber();
        this.reload();
    }

    public void refreshOnlineNumber() {
        updateOnlineNumber();
    }

    /**
     * Empty hook; ChatFragmentLand overrides it to show the user count.
     */
    protected void updateOnlineNumber() {
        //do nothing
    }

    private void setFilterTeacher(boolean filterTeacher) {
        this.filterTeacher = filterTeacher;
        filterTeacherView.setChecked(filterTeacher);
        if (filterTeacher) {
            adapter.setItems(teacherMessages);
        } else {
            adapter.setItems(allMessages);
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Shows the empty-chat tip when the adapter has no items, and always notifies the adapter,
        // so callers need not.
        if (adapter.getItemCount() == 0) {
            showTip(getString(R.string.chat_not_content_tip), false);
        } else {
            hideTip();
        }
        adapter.notifyDataSetChanged();
    }

    protected void reload() {
        // Clears both lists, the pinned message (which also reports null to the activity) and the
        // adapter before redrawing.
        clearMessages();
        updateEmptyState();
        updatePinnedView();
        roomInfo = ((VideoActivity) getActivity()).getRoomInfo();
    }

    private boolean handlePinnedMessage(Message message) {
        // Type 1 marks a pinned message. It replaces any earlier one and is still added to the
        // chat like any other message.
        if (1 == message.getMessageType()) {
            setPinnedMessage(message);
            // The redraw runs from the handler's queue rather than inline, so it happens after the
            // current message handling finishes.
            handler.sendEmptyMessage(5);
            return true;
        }
        return false;
    }

    private void updatePinnedView() {
        if (destroyed || !viewsCreated) {
            return;
        }
        if (messageTopView == null) {
            return;
        }
        if (pinnedMessage != null) {
            messageTopView.setVisibility(View.VISIBLE);

            // The author counts as teacher only when the user id matches roomInfo's teacher id.
            // Any other author gets the assistant role, their own nickname and the assistant
            // color.
            boolean teacher = pinnedMessage.getUserId() == roomInfo.getTeacherId();
            String role = getString(teacher ? R.string.user_role_teacher : R.string.user_role_assistant);
            String name = teacher ? roomInfo.getTeacherName() :
                    pinnedMessage.getNickname();
            // An empty name falls back to the user id; for example, user 42 with no nickname shows
            // as [role]42, then the colon and the content.
            if (StringUtils.isEmpty(name)) {
                name = "" + pinnedMessage.getUserId();
            }
            messageTopView.setText(String.format("[%s]", role) + name + getString(R.string.colon_zh) + pinnedMessage.getContent());
            if (teacher) {
                messageTopView.setTextColor(getResources().getColor(R.color.video_chat_teacher));
            } else {
                messageTopView.setTextColor(getResources().getColor(R.color.video_chat_assistant_global));
            }
        } else {
            messageTopView.setVisibility(View.GONE);
        }
    }

    private void createHandler() {
        // Handler(Callback) binds to the looper of the thread running afterViewsInflate. Only what
        // 5 is acted on, and returning false lets Handler.handleMessage run too, which does
        // nothing here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                if (msg.what == 5) {
                    updatePinnedView();
                }
                return false;
            }
        });
    }

    private void clearMessages() {
        teacherMessages.clear();
        allMessages.clear();
        setPinnedMessage(null);
        adapter.clear();
    }

    private void setPinnedMessage(Message message) {
        // Every change, including the null set by reload, is forwarded to
        // VideoActivity.handleEngineMessage.
        pinnedMessage = message;
        ((VideoActivity) getActivity()).handleEngineMessage(pinnedMessage);
    }

    public class MessageAdapter extends FbListAdapter<Message> {

        public MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new MessageItemView((VideoActivity) ChatFragment.this.getActivity());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Rows are disabled, so the list does no selection. Clicks are handled by each item
            // view's own listener, set in bindView.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getReuseId() {
            return R.id.adapter_message;
        }

        @Override
        public void bindView(int position, View convertView) {
            final MessageItemView item = (MessageItemView) convertView;
            final Message message = getItem(position);
            item.setMessage(message);
            // The listener is set on every bind because recycled item views receive new messages.
            item.setOnClickListener(v -> showItemMenu(item, message, v));
        }


        private void showItemMenu(MessageItemView item, Message message, View v) {
            new ActionSheet().addItem("复制")
                    .addItem("举报")
                    .setCancelText("取消")
                    .setOnItemClickListener((which, menuItem) -> onMenuSelected(item, message, which))
                    .show(v);
        }

        private void onMenuSelected(MessageItemView item, Message message, int position) {
            // Index 0 copies the item text. Index 1 opens the complaint route with the full
            // content, type 2 and an id of room, user and message ids joined by underscores (for
            // example 7_42_1001), using request code 602 for the result.
            switch (position) {
                case 0:
                    item.copyContent();
                    break;
                case 1:
                    RouteRequest request = new RouteRequest.Builder()
                            .setPath("/ke/complain/comment")
                            .addParam("comment", item.getFullContent())
                            .addParam("type", 2)
                            .addParam("id", String.format("%s_%s_%s", roomId, message.getUserId(), message.getId()))
                            .setRequestCode(602)
                            .build();
                    Router.getInstance().route(ChatFragment.this.getActivity(), request);
                    return;
                default:
                    break;
            }
        }

    }

    public void scrollToBottom() {
        // Selecting the last index scrolls it into view, and the tip is hidden because the reader
        // is now at the bottom.
        listView.setSelection(listView.getCount() - 1);
        newMessageTipView.setVisibility(View.GONE);
    }

}
