package com.vallenix.android.im.group.memberlist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.servant.R;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.ToastUtils;

/** A group's members ({@code /im/group/{groupId}/member}): each one's name card, or id without one. */
public class GroupMemberActivity extends BaseActivity {

    @PathVariable
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.im_group_member);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowsAdapter adapter = new TextRowsAdapter();
        list.setAdapter(adapter);
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.show(desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                List<String> rows = new ArrayList<>();
                for (TIMGroupMemberInfo member : members) {
                    rows.add(StringUtils.isEmpty(member.getNameCard()) ? member.getUser() : member.getNameCard());
                }
                adapter.setRows(rows);
            }
        });
    }
}
