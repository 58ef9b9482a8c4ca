package com.vallenix.android.im.migrate.group.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.IMApis;
import com.vallenix.android.im.timchat.model.GroupFile;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/** The files shared in a group: each one's name and size. */
public class GroupFileListActivity extends BaseActivity {
    private static final String GROUP_ID = "groupId";

    private final List<GroupFile> files = new ArrayList<>();

    public static void start(Activity activity, String groupId) {
        activity.startActivity(new Intent(activity, GroupFileListActivity.class).putExtra(GROUP_ID, groupId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.im_group_file);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        FileAdapter adapter = new FileAdapter();
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.empty);
        empty.setText(R.string.im_group_file_empty);
        IMApis.getInstance().getGroupFiles(getIntent().getStringExtra(GROUP_ID), 0, 50)
                .subscribe(new ApiObserverNew<BaseRsp<List<GroupFile>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<List<GroupFile>> rsp) {
                        files.clear();
                        if (rsp.getData() != null) {
                            files.addAll(rsp.getData());
                        }
                        adapter.notifyDataSetChanged();
                        empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
            GroupFile file = files.get(position);
            ((TextView) holder.itemView).setText(file.getName() + "  "
                    + Formatter.formatShortFileSize(holder.itemView.getContext(), file.getSize()));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
