/*
 * Shows a downloaded e-book as vertically paged slides, fetching the book's URL first when the
 * route passed none. The activity records a view, starts DownloadTask on its single background
 * thread and observes its LiveData progress. A fraction moves the progress bar, 1.0 loads page 0
 * from EBookUtils.SAVE_DIR into KeynoteAdapter, and -100.0 shows the retry view. DownloadTask
 * watches the activity lifecycle itself and, on destroy, shuts down its executor and cancels the
 * running Downloader.
 */
package com.vallenix.android.module.vip.ebook.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookApis;
import com.vallenix.android.module.vip.ebook.data.EBookItemBean;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.Downloader;
import com.vallenix.android.servant.R;
import unnamed.EBookUtils;
import unnamed.KeynoteAdapter;
import unnamed.ResponseObserver;

@Route(value = "/member/ebook/read")
public class ReadEBookActivity extends BaseActivity {
    @RequestParam("ebookId")
    long bookId;
    @RequestParam(value = "eBookUrl")
    String eBookUrl;

    @BindView
    RecyclerView keynoteView;
    @BindView
    View loadingView;
    @BindView
    ProgressBar loadingProgress;
    @BindView
    View emptyView;

    private KeynoteAdapter adapter = new KeynoteAdapter();

    /**
     * Built during field initialization, so it registers on this activity's lifecycle before
     * onCreate runs.
     */
    private DownloadTask downloadTask = new DownloadTask(this);

    @Override
    public int getLayoutId() {
        return R.layout.vip_ebook_read_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keynoteView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        keynoteView.setAdapter(adapter);
        keynoteView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                adapter.onScrolled(recyclerView, dx, dy);
            }
        });
        new PagerSnapHelper().attachToRecyclerView(keynoteView);
        loadBooks(bookId);
        // With this activity as owner, progress posted while the activity is stopped reaches it
        // only when it is started again, and then only as the latest value.
        downloadTask.getProgress().observe(this, this::updateProgress);

        if (TextUtils.isEmpty(eBookUrl)) {
            VipEBookApis.getApi().ebookDetail(this.bookId)
                       .subscribe(new ApiObserver<BaseRsp<EBookItemBean>>() {
                           @Override
                           public void onSuccess(BaseRsp<EBookItemBean> rsp) {
                               // A failed detail response shows a toast and closes the screen,
                               // since there is no URL to download.
                               if (!rsp.isSuccess()) {
                                   ReadEBookActivity.this.illegalCall();
                                   ReadEBookActivity.this.finish();
                                   return;
                               }
                               // Kept in the field so a retry from the empty view can reuse it.
                               eBookUrl = rsp.getData().getEBookUrl();
                               downloadTask.startDownload(eBookUrl, EBookUtils.SAVE_DIR);
                           }
                       });
        } else {
            downloadTask.startDownload(eBookUrl, EBookUtils.SAVE_DIR);
        }
    }

    private void updateProgress(Double progress) {
        if (progress == -100.0) {
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }
        // Scales the fraction to the bar's percentage; for example, 0.25 becomes 25.
        int ratio = (int) (progress * 100);
        if (progress >= 1.0) {
            loadingView.setVisibility(View.GONE);
            // onProgress never posts the flushed == length value, so the 1.0 that downloadFile
            // posts on success is what reaches this branch.
            adapter.loadPage(keynoteView, EBookUtils.SAVE_DIR, 0);
        }
        loadingProgress.setProgress(ratio);
    }

    @OnClick
    void clickEmptyView() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        downloadTask.startDownload(eBookUrl, EBookUtils.SAVE_DIR);
    }

    void loadBooks(long bookId) {
        // Records a view of this book; the observer overrides nothing, so the result goes unused.
        VipEBookApis.getApi().addViewRecord(bookId).subscribe(new ResponseObserver<BaseRsp<Boolean>>() {
        });
    }

    private void illegalCall() {
        Toast.makeText(this, getString(R.string.illegal_call), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    final static class DownloadTask implements LifecycleObserver {
        private final MutableLiveData<Double> progress = new MutableLiveData<>();
        /**
         * With a single thread, a retry queued while a download runs waits until the earlier one
         * ends.
         */
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        /**
         * Volatile because the executor thread assigns it while onDestroy reads it on the main
         * thread.
         */
        private volatile Downloader task;

        DownloadTask(LifecycleOwner owner) {
            owner.getLifecycle().addObserver(this);
        }

        public LiveData<Double> getProgress() {
            return progress;
        }

        void startDownload(String downloadUrl, String path) {
            // After shutdown, execute would reject the task, so later calls return silently
            // instead.
            if (executor.isShutdown()) {
                return;
            }
            executor.execute(() -> downloadFile(downloadUrl, path));
        }

        // Runs on the executor thread; -100.0 marks a failed download
        private void downloadFile(String downloadUrl, String path) {
            task = new Downloader(downloadUrl, path, this::onProgress);
            // A download queued before onDestroy still runs after shutdown; it stops here.
            if (executor.isShutdown()) {
                return;
            }
            try {
                EBookUtils.prepare();
                // A result of 1 counts as success and posts 1.0; any other result, like an
                // exception, posts the failure value.
                if (task.execute() == 1) {
                    progress.postValue(1.0);
                } else {
                    progress.postValue(-100.0);
                }
            } catch (Exception e) {
                progress.postValue(-100.0);
                e.printStackTrace();
            }
        }

        private void onProgress(long name, long flushed, long length) {
            // Equal counts also cover a zero length, so the division below never runs on 0 of 0.
            if (flushed == length) {
                return;
            }
            // Runs on the download thread; for example, 512 of 2048 gives 0.25. postValue hands
            // the value to the main thread, where quick successive posts may collapse into the
            // latest one.
            progress.postValue(flushed * 1.0 / length);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Stops new work first, so a queued downloadFile returns at its shutdown check, then
            // cancels the Downloader that is already assigned.
            executor.shutdown();
            if (task != null) {
                task.cancel();
            }
            EBookUtils.prepare();
        }
    }
}
