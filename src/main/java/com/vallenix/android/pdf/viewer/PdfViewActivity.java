package com.vallenix.android.pdf.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.io.File;

import unnamed.KeynoteAdapter;
import unnamed.PdfDownloadHelper;

/**
 * A paper's PDF (route "/pdf/view"): downloaded once into the app's "pdf" folder as TITLE.pdf, then
 * shown page by page under its title.
 */
public class PdfViewActivity extends BaseActivity {

    @RequestParam
    String tiCourse;

    @RequestParam
    long paperId;

    @RequestParam
    String title;

    private final KeynoteAdapter adapter = new KeynoteAdapter();
    private PdfInfo info;

    private final BroadcastReceiver downloaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPages();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.pdf_view_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.pdf_view_title)).setText(title);
        RecyclerView pages = findViewById(R.id.pdf_view_pages);
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setAdapter(adapter);
        info = PdfInfo.Factory.ofPaper(tiCourse, paperId, title);
        if (file().exists()) {
            showPages();
        } else {
            LocalBroadcastManager.getInstance(this).registerReceiver(downloaded, new IntentFilter("pdf.action.download.succ"));
            PdfDownloadHelper.download(this, info);
        }
    }

    private File file() {
        return new File(new File(getFilesDir(), "pdf"), info.name + ".pdf");
    }

    private void showPages() {
        if (file().exists()) {
            adapter.loadPage(findViewById(R.id.pdf_view_pages), file().getPath(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloaded);
        adapter.release();
    }
}
