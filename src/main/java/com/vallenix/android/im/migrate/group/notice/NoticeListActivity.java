package com.vallenix.android.im.migrate.group.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.group.notice.ModifyNoticeActivity;
import com.vallenix.android.im.timchat.model.Notice;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupStore;

/**
 * A group's notices, newest first, each with its editor; the group's admins and owner may publish
 * one (in the group's chat).
 */
public class NoticeListActivity extends BaseActivity {
    private static final String GROUP_ID = "groupId";
    private static final String CAN_MODIFY = "canModify";

    private final List<Notice> notices = new ArrayList<>();

    public static void start(Activity activity, String groupId, boolean canModify, String nickName, int unreadCount) {
        Intent intent = new Intent(activity, NoticeListActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(CAN_MODIFY, canModify);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra(GROUP_ID);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.im_group_notice);
        if (getIntent().getBooleanExtra(CAN_MODIFY, false)) {
            titleBar.setRightText(R.string.im_notice_publish);
            titleBar.setBarClickListener(new TitleBar.BarClickListener() {
                @Override
                public void onRightClick() {
                    ModifyNoticeActivity.launch(NoticeListActivity.this, null, groupId,
                            GroupStore.getInstance().getGroupName(groupId), false);
                }
            });
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        NoticeAdapter adapter = new NoticeAdapter();
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.empty);
        empty.setText(R.string.im_group_notice_empty);
        IMApis.getInstance().getUnreadNotices(groupId, 0, 20).subscribe(new ApiObserverNew<BaseRsp<List<Notice>>>(this) {
            @Override
            public void onSuccess(BaseRsp<List<Notice>> rsp) {
                notices.clear();
                if (rsp.getData() != null) {
                    notices.addAll(rsp.getData());
                }
                adapter.notifyDataSetChanged();
                empty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
            Notice notice = notices.get(position);
            ((TextView) holder.itemView).setText(notice.getContent() + "\n" + notice.getEditor());
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }
    }
}
