/*
 * Drives the ebook reader screen. onCreate sets up a vertically paged list and subscribes to the
 * download task's progress, then either downloads the given URL at once or first asks the ebook
 * detail API for it. DownloadTask runs downloads on its own single thread and posts a Double to
 * LiveData: a fraction below 1 while bytes arrive, 1 on success and -100 on failure. Each value
 * reaches updateProgress on the main thread, which switches between the loading, error and page
 * views. Tapping the error view retries with the stored URL.
 */
package com.vallenix.android.module.vip.ebook.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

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

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.VipEBookApis;
import com.vallenix.android.module.vip.ebook.data.EBookItemBean;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.Downloader;
import unnamed.EBookUtils;
import unnamed.KeynoteAdapter;
import unnamed.ShareUtils;
import unnamed.EventLogger;

/**
 * Shows a PDF ebook. The file is downloaded to EBookUtils.SAVE_DIR and then shown as pages in a
 * vertical list. The URL comes from the eBookUrl parameter, or from the ebook detail request when
 * that parameter is empty.
 */
public class PdfViewActivity extends BaseActivity {

    @RequestParam("ebookId")
    long bookId;

    @RequestParam("eBookUrl")
    String eBookUrl;

    /**
     * 是否显示分享
     */
    @RequestParam("shareEnable")
    boolean shareEnable;

    @BindView
    TitleBar titleBar;

    @BindView
    RecyclerView keynoteView;

    @BindView
    View loadingView;

    @BindView
    ProgressBar loadingProgress;

    @BindView
    View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.vip_ebook_read_activity;
    }


    private KeynoteAdapter adapter = new KeynoteAdapter();
    /**
     * This field initializer runs while the activity is constructed, so the task registers with
     * this activity's lifecycle before onCreate.
     */
    private DownloadTask downloadTask = new DownloadTask(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keynoteView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        keynoteView.setAdapter(adapter);
        keynoteView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                adapter.onScrolled(recyclerView, dx, dy);
            }
        });

        // Snaps scrolling so that each fling settles on exactly one page.
        new PagerSnapHelper().attachToRecyclerView(keynoteView);
        // Because the activity is the owner, values arrive only while it is at least started, and
        // observation ends when it is destroyed.
        downloadTask.getProgress().observe(this, this::updateProgress);

        // A non-empty URL parameter skips the detail request entirely.
        if (!TextUtils.isEmpty(eBookUrl)) {
            downloadTask.start(eBookUrl, EBookUtils.SAVE_DIR);
            return;
        }

        VipEBookApis.getApi().ebookDetail(bookId).subscribe(new ApiObserver<BaseRsp<EBookItemBean>>() {
            @Override
            public void onSuccess(BaseRsp<EBookItemBean> rsp) {
                // A failed response closes the screen instead of showing the retry view, because
                // there is no URL to retry with.
                if (!rsp.isSuccess()) {
                    PdfViewActivity.this.handleRequestFailure();
                    finish();
                    return;
                }
                // The URL is stored in the field so that clickEmptyView can retry the same
                // download.
                eBookUrl = rsp.getData().getEBookUrl();
                downloadTask.start(eBookUrl, EBookUtils.SAVE_DIR);
            }
        });


    }

    private void updateProgress(Double progress) {
        // The share button is set again on every progress value, so it follows shareEnable from
        // the first update. Sharing passes the save directory path.
        titleBar.setRightButtonVisible(shareEnable);
        if (shareEnable) {
            titleBar.setRightImage(R.drawable.title_bar_share);
            titleBar.setListener(new TitleBar.TitleBarListener() {
                @Override
                public void onRightClick() {
                    EventLogger.onEvent("Test", EBookUtils.SAVE_DIR);
                    ShareUtils.share(PdfViewActivity.this, EBookUtils.SAVE_DIR);
                }
            });
        }

        // -100 marks a failed download
        if (progress == -100) {
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }

        // Converts the fraction to a percent for the bar; for example, 0.42 gives 42 and 1 gives
        // 100.
        int endAt = (int)(progress * 100);
        if (progress >= 1) {
            loadingView.setVisibility(View.GONE);
            // Once 1 arrives, pages are loaded from the saved file, starting at page 0.
            adapter.loadPage(keynoteView, EBookUtils.SAVE_DIR, 0);
        }
        loadingProgress.setProgress(endAt);
    }

    @OnClick
    void clickEmptyView() {
        // Switches back to the loading view before restarting. The new download queues behind any
        // that is still running on the single worker thread.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        downloadTask.start(eBookUrl, EBookUtils.SAVE_DIR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        adapter.release();
    }

    final static class DownloadTask implements LifecycleObserver {
        /**
         * With one worker thread, downloads run in the order they were started and never overlap.
         */
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        private final MutableLiveData<Double> progress = new MutableLiveData<>();
        /**
         * volatile because the worker thread assigns it and onDestroy reads it on the main thread
         * to cancel it.
         */
        private volatile Downloader downloader;

        public LiveData<Double> getProgress() {
            return progress;
        }

        /**
         * Registers itself with the owner's lifecycle so that onDestroy below runs when the owner
         * is destroyed.
         */
        DownloadTask(LifecycleOwner lifecycleOwner) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(this);
        }

        void start(final String url, final String path)
        {
            // After ON_DESTROY the executor is shut down, and start drops the request here instead
            // of letting execute throw RejectedExecutionException.
            if (executor.isShutdown()) {
                return;
            }
            executor.execute(() -> download(url, path));
        }

        private void download(final String url, final String path) {
            // The downloader is assigned before the shutdown check, so a destroy at this point can
            // still find it and cancel it.
            downloader = new Downloader(url, path, (fileIndex, downloaded, total) -> onProgress(fileIndex, downloaded, total));
            if (executor.isShutdown()) {
                return;
            }
            try {
                EBookUtils.prepare();

                // A result of 1 counts as success. Any other result, or an exception, posts -100
                // so that the screen shows the error view.
                if (downloader.execute() == 1) {
                    progress.postValue(1D);
                }
                else {
                    progress.postValue(-100D);
                }
            } catch (Exception e) {
                progress.postValue(-100D);
                e.printStackTrace();
            }
        }

        private void onProgress(long fileIndex, long downloaded, long total) {
            // The final equal count is skipped, so the value 1 is posted only after execute
            // reports success. For example, 512 of 2048 bytes posts 0.25.
            if (downloaded != total) {
                progress.postValue(1.0D * downloaded / total);
            }
        }

        /**
         * Stops the executor taking new work, cancels a download that is still running, and calls
         * EBookUtils.prepare again.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            executor.shutdown();
            if (downloader != null)
              downloader.cancel();

            EBookUtils.prepare();
        }
    }
}
