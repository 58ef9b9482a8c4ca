/*
 * Displays a lesson's slide deck with the live drawing strokes over it, driven by callbacks from
 * the live engine. Keynote info from the engine downloads the deck file on an io thread, opens it,
 * sizes the container from page 0 and renders the current page into a single reused bitmap shown
 * in pptView. Page changes re-render, clear the strokes and fetch that page's strokes in two
 * requests, a stroke URL and then the stroke data. Synced strokes are added as they arrive, and
 * erase events clear them. Each async job keeps its Disposable so a newer request cancels the
 * older one, and the host's ON_DESTROY disposes both, releases the document and recycles the
 * bitmap.
 */
package com.vallenix.android.zixi.bszx.room;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.android.module.video.play.view.StrokeView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.Stroke;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.zixi.bszx.R;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.StringUtils;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import unnamed.LiveDataService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.ViewHelper;
import unnamed.PptDocumentFactory;
import unnamed.ReplayDataHelper;
import unnamed.ReplayFileUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.ScaleUtils;
import unnamed.StrokeParser;

/**
 * Registered as a lifecycle observer on the host so that onDestroy runs with it; the three views
 * are filled by ButterKnife from the layout inflated in the constructor.
 */
public class PptComponent implements LifecycleObserver {
    @BindView
    public ViewGroup pptContainer;
    @BindView
    public StrokeView strokeView;
    @BindView
    public ImageView pptView;

    public Context context;
    // 课件
    public PptDocumentFactory.PptDocument pptDocument;

    /**
     * Size of page 0 of the open document, set in loadKeynote before updatePptLayout reads it.
     */
    public PointF pageSize;
    /**
     * Created on the first showPage and reused for every later page, so all pages render into a
     * bitmap sized from the first page shown.
     */
    public Bitmap pageBitmap;
    public KeynoteInfo currentKeynote;
    public PrefixEpisode episode;
    /**
     * Holds the stroke request from loadStrokes, not the keynote download.
     */
    public Disposable keynoteSubscription;
    /**
     * Holds the keynote download and open started by loadKeynote.
     */
    private Disposable keynoteLoadSubscription;

    /**
     * Engine callbacks may arrive as soon as the listener is added, so the views are inflated and
     * bound before it is registered.
     */
    public PptComponent(
            LifecycleOwner lifecycleHost,
            ViewGroup root,
            BaseEngine liveEngine,
            PrefixEpisode episode) {
        this.episode = episode;
        context = root.getContext();
        lifecycleHost.getLifecycle().addObserver(this);

        ViewHelper.inflate(root, R.layout.bszx_ppt_view);
        // Binding needs the ids from bszx_ppt_view, which is why it follows the inflate.
        ButterKnife.bind(this, root);

        liveEngine.addCallbackListener(new CallbackListener() {

            @Override
            public void onEraseStroke(int profileId) {
                clearStrokes();
            }

            @Override
            public void onKeynoteInfo(KeynoteInfo keynoteInfo) {
                // May start a download; strokes are requested for the current page without waiting
                // for it.
                setKeynoteInfo(keynoteInfo);
                loadStrokes(keynoteInfo.getCurrentPageIndex());
                // Clearing right after the request starts is safe because the strokes come back
                // later through setStrokes and replace the view's contents.
                clearStrokes();
            }

            @Override
            public void onPageTo(int pageIndex) {
                // Renders first, then drops the old page's strokes before the new page's strokes
                // are requested.
                showPage(pageIndex);
                clearStrokes();
                loadStrokes(pageIndex);
            }

            @Override
            public void onSyncStroke(Stroke stroke) {
                addStroke(stroke);
            }
        });
    }

    /**
     * Fits the page into a 4:3 box as wide as the screen and applies the result to the container;
     * for example, a 1080 px wide screen gives a 1080×810 box. Requires pageSize to be set.
     */
    public final void updatePptLayout() {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int expectWidth = screenWidth;
        int expectHeight = screenWidth * 3 / 4;
        // ppt 大小
        Point pptSize = new Point((int) pageSize.x, (int) pageSize.y);
        // ppt 比例缩放后的大小
        Point scaledSize = ScaleUtils.fitInside(new Point(expectWidth, expectHeight),
                pptSize);
        // Float page sizes are truncated to ints before fitting.
        ViewHelper.setSize(pptContainer, scaledSize.x, scaledSize.y);
    }

    public final void clearStrokes() {
        strokeView.clear();
    }

    // Scales a page smaller than the screen up to the screen height, unless the device has little memory.
    public final PointF fitPointToScreen(PointF size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (size.y >= metrics.heightPixels) {
            return size;
        }
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem < 2L * 1024 * 1024 * 1024) {
            return size;
        }
        // Example: screen height 1920 and a 1024×768 page give scale 2.5, so the result is
        // 2560×1920; pages already at least as tall as the screen, or devices under 2 GiB of total
        // memory, keep their size.
        float scale = metrics.heightPixels / size.y;
        return new PointF(size.x * scale, metrics.heightPixels);
    }

    /**
     * Reached through the observer registration in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Cancels the pending stroke and keynote requests before releasing the document and
        // recycling the bitmap it renders into.
        if (keynoteSubscription != null) {
            keynoteSubscription.dispose();
        }
        if (keynoteLoadSubscription != null) {
            keynoteLoadSubscription.dispose();
        }
        if (pptDocument != null) {
            pptDocument.release();
        }
        if (pageBitmap != null && !pageBitmap.isRecycled()) {
            pageBitmap.recycle();
        }
    }

    public final void setStrokes(List<Stroke> strokes) {
        strokeView.setStrokes(strokes);
    }

    public final void addStroke(Stroke stroke) {
        strokeView.addStroke(stroke);
    }

    /**
     * Downloads the deck on an io thread and, back on the main thread, replaces the open document,
     * re-lays out the container and renders the keynote's current page.
     */
    public final void loadKeynote(KeynoteInfo keynoteInfo) {
        onLoadStarted();
        // Cancels any earlier download so only the latest keynote is opened.
        if (keynoteLoadSubscription != null) {
            keynoteLoadSubscription.dispose();
        }
        keynoteLoadSubscription = Observable.<Boolean>create(emitter -> {
            // a result of 1 means the keynote file is ready
            boolean downloaded = 1 == ReplayDataHelper.downloadKeynote(episode.kePrefix, episode.getId(),
                    episode.getReplayDataVersion(), keynoteInfo.getId(), episode.getBizType(),
                    episode.getBizId(), null);
            emitter.onNext(downloaded);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result) {
                        onLoadFailed();
                        return;
                    }

                    // The previous document is released before the field is overwritten.
                    if (pptDocument != null) {
                        pptDocument.release();
                    }
                    pptDocument = PptDocumentFactory.open(
                            ReplayFileUtils.getKeynotePath(episode.getId(), episode.getReplayDataVersion(),
                                    episode.kePrefix, keynoteInfo.getId()));
                    // Layout is sized from page 0 only, even if later pages differ.
                    pageSize = pptDocument.getPageSize(0);
                    updatePptLayout();
                    showPage(keynoteInfo.getCurrentPageIndex());
                }, throwable -> {
                    onLoadFailed();
                });
    }

    /**
     * Fetches stroke data for one page: the first request returns a URL, the second fetches the
     * strokes from it, and each element is parsed into a Stroke before the list replaces the
     * view's strokes on the main thread.
     */
    public final void loadStrokes(int pageIndex) {
        // Cancels the previous page's request so a slower, older response cannot overwrite the
        // newer page's strokes.
        if (keynoteSubscription != null) {
            keynoteSubscription.dispose();
        }
        keynoteSubscription = LiveDataService.getApi()
                .getStrokeDataUrl(episode.getId(), pageIndex, episode.getBizId(), episode.getBizType())
                .flatMap(rsp -> {
                    // A failed response becomes an error and goes to ApiObserverNew.handleError
                    // instead of being parsed.
                    if (!rsp.isSuccess()) {
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
                    }
                    String url = rsp.getData().url;
                    if (StringUtils.isBlank(url)) {
                        // No URL means no strokes: an empty BaseRsp keeps the chain going and the
                        // next step is meant to turn it into an empty list.
                        return Observable.just(new BaseRsp<List<JsonElement>>());
                    }
                    return LiveDataService.getApi().getStrokeData(url);
                })
                .flatMap(rsp -> {
                    if (CollectionUtils.isEmpty(rsp.getData())) {
                        return Observable.just(Collections.<Stroke>emptyList());
                    }
                    List<Stroke> list = new LinkedList<>();
                    for (JsonElement element : rsp.getData()) {
                        // Each JsonElement is turned back into text and parsed one by one; a
                        // parser exception ends the chain in the error handler.
                        list.add(StrokeParser.parse(element.toString()));
                    }
                    return Observable.just(list);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strokes -> {
                    setStrokes(strokes);
                }, throwable -> {
                    ApiObserverNew.handleError(throwable, false);
                });
    }

    /**
     * Three cases: a keynote with a different id deletes the old keynote's cached file and loads
     * the new one; the first keynote ever is loaded; the same keynote only shows its current page.
     */
    public final void setKeynoteInfo(KeynoteInfo keynoteInfo) {
        if (currentKeynote != null && currentKeynote.getId() != keynoteInfo.getId()) {
            // delete the previous keynote's cached file
            try {
                // getKeynotePath can throw NoSdcardException; it is printed and the switch to the
                // new keynote still happens.
                File pptFolder = new File(
                        ReplayFileUtils.getKeynotePath(episode.getId(), episode.getReplayDataVersion(),
                                episode.kePrefix, currentKeynote.getId()));
                if (pptFolder.exists()) {
                    pptFolder.delete();
                }
            } catch (NoSdcardException e) {
                e.printStackTrace();
            }

            currentKeynote = keynoteInfo;
            loadKeynote(keynoteInfo);
            return;
        }
        // Reached with a null currentKeynote only for the first keynote, because the first branch
        // requires a non-null one.
        if (currentKeynote == null) {
            currentKeynote = keynoteInfo;
            loadKeynote(keynoteInfo);
            return;
        }
        // Same keynote, so the open document is reused and only the page changes.
        currentKeynote = keynoteInfo;
        showPage(keynoteInfo.getCurrentPageIndex());
    }

    public final void showPage(int pageIndex) {
        if (pptDocument == null) {
            return;
        }
        // Out-of-range pages, and any call before a document is open, are ignored and the current
        // image stays.
        if (pageIndex >= pptDocument.getPageCount()) {
            return;
        }
        // The size is fitted to the screen, so a small page on a device with enough memory gets a
        // larger bitmap and a sharper render.
        if (pageBitmap == null) {
            PointF pageSize = pptDocument.getPageSize(pageIndex);
            pageSize = fitPointToScreen(pageSize);
            pageBitmap = Bitmap.createBitmap((int) pageSize.x, (int) pageSize.y,
                    Bitmap.Config.ARGB_8888);
        }
        if (pageBitmap == null) {
            return;
        }

        // Draws into the shared bitmap and sets it again on the ImageView so the new content is
        // shown.
        pptDocument.renderPage(pageIndex, pageBitmap);
        setPageBitmap(pageBitmap);
    }

    public final void setPageBitmap(Bitmap bitmap) {
        pptView.setImageBitmap(bitmap);
    }

    public final void onLoadFailed() {
    }

    public final void onLoadStarted() {
    }

}
