/*
 * Screen that fetches one notice by the id in its route and lists it through NoticeDetailAdapter.
 * Once the request finishes, the loading view is hidden and either a hint message or the content
 * row followed by attachment rows is shown. Tapping an attachment opens the local copy if one
 * exists under a sanitized file name; otherwise it downloads the file first and opens it after a
 * successful download.
 */
package com.vallenix.android.module.jingpinban.notification.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachmentFileManager;
import unnamed.DisplayUtils;
import unnamed.FileOpener;
import unnamed.ToastUtils;
import unnamed.CollectionUtils;

public class NotificationDetailActivity extends BaseActivity {

    /**
     * Filled from the route path, then used both to fetch the notice and to build attachment
     * download URLs.
     */
    @PathVariable
    private long id;
    @BindView
    TitleBar titleBar;
    @BindView
    View loading;
    @BindView
    TextView hint;
    @BindView
    RecyclerView recycler;

    private NoticeDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_notifacation_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used right after super.onCreate, so they must be bound by then.
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new NoticeDetailAdapter(this::onAttachmentClick);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                int count = parent.getAdapter().getItemCount();
                // Adds 50dp below the last row only when attachments follow the content. For
                // example, with content and two attachments the count is 3, so position 2 gets the
                // padding.
                if (count > 1 && position == count -1) {
                    outRect.bottom = DisplayUtils.dp2px(50.0F);
                }

            }
        });

        loadNotice();
    }

    private void onAttachmentClick(NoticeDetail.Attachment attachment) {
        openAttachment(attachment);
    }

    private void loadNotice() {
        JPBKeApi.getInstance()
                .getNotice(id)
                .subscribe(new ApiObserverNew<BaseRsp<NoticeDetail>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<NoticeDetail> rsp) {
                        showDetail(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading.setVisibility(View.GONE);
                        hint.setVisibility(View.VISIBLE);
                        hint.setText(e.getMessage());
                    }
                });
    }

    private void showDetail(NoticeDetail detail) {
        loading.setVisibility(View.GONE);
        if (detail == null) {
            hint.setVisibility(View.VISIBLE);
            hint.setText("No data");
            return;
        }

        // Content goes first and attachments after it, which is the order the adapter's view types
        // and decoration expect.
        List<BaseData> items = new ArrayList<>();
        items.add(detail);
        if (CollectionUtils.isNotEmpty(detail.attachments)) {
            items.addAll(detail.attachments);
        }
        adapter.setItems(items);
    }

    private void openAttachment(NoticeDetail.Attachment attachment) {
        if (attachment == null) {
            return;
        }

        String fileName = localFileName(attachment.name);
        // The download check, the download target and the later open all use the same sanitized
        // name, so each finds the others' file.
        if (AttachmentFileManager.isDownloaded(fileName)) {
            FileOpener.open(this, AttachmentFileManager.getLocalPath(fileName));
        } else {
            AttachmentFileManager.download(this,
                    JPBKeApi.getInstance().getAttachmentDownloadUrl(id, attachment.resourceId),
                    fileName,
                    result -> openDownloadedAttachment(attachment, result)
            );
        }
    }

    /**
     * Replaces forward and back slashes with underscores and turns "." or ".." into "_" or "__".
     * For example, "a/b.pdf" becomes "a_b.pdf". A null name returns null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    private void openDownloadedAttachment(NoticeDetail.Attachment attachment,Boolean result ){
        // Only Boolean.TRUE counts as success; false or null shows a failure toast instead.
        if (!Boolean.TRUE.equals(result)) {
            ToastUtils.show("下载失败");
            return;
        }
        FileOpener.open(this, AttachmentFileManager.getLocalPath(localFileName(attachment.name)));
    }
}
