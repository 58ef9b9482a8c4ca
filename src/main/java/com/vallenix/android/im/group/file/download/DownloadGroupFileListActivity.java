package com.vallenix.android.im.group.file.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.ui.TextRowsAdapter;
import com.vallenix.android.im.utils.FileUtils;
import com.vallenix.android.servant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The group files downloaded to this device ({@code /download/group/file}); a tap opens one. */
public class DownloadGroupFileListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.im_group_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.im_downloaded_files);
        File[] found = new File(FileUtils.FILE_DIR).listFiles();
        List<File> files = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (File file : found == null ? new File[0] : found) {
            files.add(file);
            rows.add(file.getName());
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextRowsAdapter adapter = new TextRowsAdapter();
        adapter.setRows(rows);
        adapter.setOnRowClickListener(position -> startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.fromFile(files.get(position)))));
        list.setAdapter(adapter);
        TextView empty = findViewById(R.id.empty);
        empty.setText(R.string.im_group_file_empty);
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
