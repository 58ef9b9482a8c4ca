/*
 * Shows a smart-pen book as a scrollable list of pages and adds ink written with a connected pen.
 * The book is loaded either by book id or by pen page id and paper type. On success, init wires
 * the views, observers and pen callbacks once, and refreshBookPages opens a renderer session for
 * the book and feeds the page list. onNewIntent reloads another book in the same activity and
 * calls only refreshBookPages, so init must already have run. Pen points flow from PenManager
 * callbacks into the view model, and the share button renders the centered page to a JPEG that is
 * handed to a forward screen.
 */
package com.vallenix.android.smartpen.book.detail;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bbb.bpen.model.PointData;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.smartpen.book.databinding.SmartpenBookActivityBinding;
import com.vallenix.android.smartpen.data.Book;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.BackgroundSchedulers;
import unnamed.BitmapPool;
import unnamed.BookPageAdapter;
import unnamed.BookPageViewHolder;
import unnamed.BookViewModel;
import unnamed.CatalogDialog;
import unnamed.CollectionUtils;
import unnamed.DataResource;
import unnamed.DisplayUtils;
import unnamed.FileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ViewHelper;
import unnamed.PageSnapshotBuilder;
import unnamed.PenCallback;
import unnamed.PenDeviceHolder;
import unnamed.PenManager;
import unnamed.PenPageRenderer;
import unnamed.PenAutoConnector;
import unnamed.PenStatusPopup;
import unnamed.RouteRequest;
import unnamed.Router;
import io.reactivex.Observable;
import androidx.lifecycle.ViewModelProvider;

/**
 * Two entry routes: one carries a numeric book id, the other a pen page id and a paper type. The
 * router injects the matching path variables into the fields below, and the others stay zero.
 */
@Route({"/smartpen/book/view/{bookId:\\d+}", "/smartpen/book/view/{smartpenPageId:\\d+}/{paperType:\\d+}"})
public class BookDetailActivity extends BaseActivity {
    // Which pages the switch shows; the switch flips between the two values, and a null mode
    // counts as ALL.
    public enum Mode {
        ALL, NOTE;
    }

    public SmartpenBookActivityBinding binding;
    public PenCallback pointDataListener;
    public BookViewModel viewModel;
    @PathVariable
    public long bookId;
    @RequestParam
    public int pageIndex;
    @PathVariable
    public long smartpenPageId;
    @PathVariable
    public int paperType;
    // Set once the pen writes on a page of another book and that book is opened. Later foreign
    // points are dropped until refreshBookPages clears it after the next load.
    public boolean redirecting;
    public BitmapPool bitmapHelper = new BitmapPool();
    public BookPageAdapter<BookPageViewHolder> pageAdapter;
    public PenCallback disconnectListener;
    // Becomes true after the first pen disconnect; from then on onPause and onResume stop and
    // restart the auto-connector.
    public boolean disconnected;
    // Renderer session for the current book. refreshBookPages releases the old session before
    // opening a new one, and onDestroy releases the last, so one is open at a time.
    public PenPageRenderer.Session pageController;

    @Override
    public int getLayoutId() {
        return R.layout.smartpen_book_activity;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every page so they lay out again for the new configuration.
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageName() {
        return "smartpen.note.detail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SmartpenBookActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(BookViewModel.class);

        // A cancelable progress dialog covers the load, and cancelling it closes the activity. The
        // load below uses the pen page route when smartpenPageId is positive and the book id
        // otherwise. It runs on the io scheduler and delivers results on the main thread.
        getDialogManager().showCancelableProgress(this, "", new AlertDialog.OnDialogCancelEventListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });

        (smartpenPageId > 0 ? viewModel.loadBySmartpenPage(smartpenPageId, paperType) : viewModel.loadBook(bookId))
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<DataResource>(this) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        finish();
                    }

                    @Override
                    public void onSuccess(DataResource dataResource) {
                        // An empty result is handled as a failure, which finishes the activity.
                        if (dataResource.isEmpty()) {
                            onFailed(new ApiRspContentException(0, ""));
                            return;
                        }

                        // A zero bookId means the pen page route was used. The id then comes from
                        // the loaded book, and the page index is the offset from the book's first
                        // pen page: pen page 1005 in a book starting at 1000 gives index 5.
                        if (bookId == 0) {
                            bookId = viewModel.book.id;
                            pageIndex = (int) (smartpenPageId - viewModel.book.startSmartpenPageId);
                        }

                        viewModel.setPageIndex(pageIndex);
                        // init runs before refreshBookPages so the adapter and observers exist
                        // when the renderer session and pages are set.
                        BookDetailActivity.this.init();
                        BookDetailActivity.this.refreshBookPages();
                        binding.pageList.scrollToPage(viewModel.getPagePosition(pageIndex));

                        if (Book.TYPE.TYPE_QUESTION_RECOGNITION.type == viewModel.book.type) {
                            // 拍题
                            new QuestionRecognitionComponent(BookDetailActivity.this.getActivity(), binding.rootContainer);
                        }
                        getDialogManager().dismissProgress();
                    }
                });
    }

    // Wires the views and pen callbacks. It is called only from onCreate, and each call would add
    // another pair of listeners to PenManager.
    public final void init() {
        binding.back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Keeps the indicator in step as the user pages through the list.
        binding.pageList.setOnPageChangedListener((position, pageCount) -> updatePageIndicator(position, pageCount));

        pageAdapter = new BookPageAdapter<BookPageViewHolder>() {
            @NonNull
            @Override
            public BookPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every page holder shares the view model and the activity's bitmap pool.
                return new BookPageViewHolder(parent, viewModel, bitmapHelper);
            }
        };
        binding.pageList.setAdapter(pageAdapter);

        binding.noteSwitchBg.setOnClickListener(v -> {
            Mode newMode = Mode.NOTE;
            // A null or ALL mode switches to NOTE, and NOTE switches back to ALL.
            if (viewModel.mode == null || viewModel.mode == Mode.ALL) {
                newMode = Mode.NOTE;
            } else {
                newMode = Mode.ALL;
            }
            viewModel.setMode(newMode);
            updateModeSwitch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.penStatus.setOnClickListener(v -> {
            new PenStatusPopup(getBaseContext())
                    .showAsDropDown(binding.penStatus, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The pen status button shows only if a pen device is connected at the moment init runs.
        ViewHelper.setVisible(binding.penStatus, PenDeviceHolder.getConnectedDevice() != null);

        binding.catalog.setOnClickListener(v -> {
            // The catalog dialog scrolls the list to the chosen position and is given a supplier
            // of the current centered position.
            new CatalogDialog(this, getDialogManager(), null,
                    integer -> binding.pageList.scrollToPage(integer),
                    () -> binding.pageList.getCenterPosition())
                    .show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tags the share button for analytics so its clicks are reported under this content name.
        JSONObject obj = new JSONObject();
        try {
            obj.put("$element_content", "smartpen.note.share");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().setViewProperties(binding.share, obj);
        binding.share.setOnClickListener(view -> {
            getDialogManager().showProgress(this, "");
            // The value at the centered list position in the pages LiveData identifies the page to
            // share.
            int pageId = viewModel.pages.getValue().get(binding.pageList.getCenterPosition());
            Observable.just(pageId)
                    .flatMap(pagedPointData -> {
                        // The bitmap comes from the pool at the page's canvas size, truncated to
                        // whole pixels. PageSnapshotBuilder then draws the page into it with the
                        // current renderer session.
                        PointF canvasSize = pageController.getPageSize(pagedPointData);
                        Bitmap bitmap = bitmapHelper.obtain((int) canvasSize.x, (int) canvasSize.y);
                        return PageSnapshotBuilder.create(view.getContext(),
                                pageController,
                                viewModel.book,
                                pagedPointData,
                                false,
                                bitmap,
                                bitmapHelper).build().toObservable();
                    })
                    .map(bitmap -> {
                        // The file is named smartpen-<bookId>-<pageId>.jpg, so sharing the same
                        // page again replaces the earlier file.
                        String imagePath = saveBitmap(
                                bitmap,
                                String.format("smartpen-%s-%s", bookId, pageId)).getAbsolutePath();
                        return imagePath;
                    })
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onSuccess(@NonNull String imagePath) {
                            // Passes the saved path to the forward-message screen as a one-element
                            // list.
                            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                                    .setPath("/im/forwardMessage/image")
                                    .addParam("imagePaths", Arrays.asList(imagePath))
                                    .build();
                            Router.getInstance().open(BookDetailActivity.this.getActivity(), request);
                        }

                        @Override
                        public void onFinish() {
                            // Closes the progress dialog opened at the start of the share.
                            getDialogManager().dismissProgress();
                        }
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Each new page list is pushed to the view, and the indicator is refreshed once the list
        // has laid it out.
        viewModel.pages.observe(this, pages -> {
            binding.pageList.setPageList(pages);
            scheduleCenterPageUpdate();
        });

        // Jump requests from the view model are converted to list positions before scrolling.
        viewModel.jumpPageIndex.observe(this, jumpPageIndex -> binding.pageList.scrollToPage(viewModel.getPagePosition(jumpPageIndex)));

        pointDataListener = new PenCallback() {
            @Override
            public void notifyBatchPointData(List<PointData> pointDataList) {
                // Batch points are added without the page check that real-time points get.
                viewModel.addPointData(pointDataList);
            }

            @Override
            public void notifyRealTimePointData(List<PointData> pointDataList) {
                if (CollectionUtils.isEmpty(pointDataList)) {
                    return;
                }

                if (viewModel.book == null) {
                    return;
                }

                // The first point alone decides which page the whole list belongs to.
                PointData pointData = pointDataList.get(0);
                if (viewModel.book.isMinePage(pointData.getPage_id(), pointData.getPaper_type())) {
                    viewModel.addPointData(pointDataList);
                } else {
                    // The pen writes on a page of another book: open that book once
                    if (redirecting) {
                        return;
                    }

                    redirecting = true;

                    // The pen page id and paper type fill the second route declared on this class.
                    Router.getInstance().openUrl(BookDetailActivity.this.getActivity(), String.format("/smartpen/book/view/%s/%s", pointData.getPage_id(), pointData.getPaper_type()));
                }
            }
        };
        PenManager.getInstance().addListener(pointDataListener);

        disconnectListener = new PenCallback() {

            @Override
            public void didDisconnect(BluetoothDevice device, int state, int reason) {
                disconnected = true;
                // A disconnect starts the auto-connector so the pen can reconnect.
                PenAutoConnector.getInstance().start();
            }
        };
        PenManager.getInstance().addListener(disconnectListener);
    }

    // Resets the view for the loaded book: the mode goes back to ALL, a fresh renderer session is
    // opened and a new page list is set.
    public final void refreshBookPages() {
        viewModel.setMode(Mode.ALL);
        updateModeSwitch();

        if (pageController != null) {
            // The previous book's session is released before one is opened for this book's render
            // config.
            pageController.release();
        }
        pageController = PenPageRenderer.open(BookViewModel.getRenderConfig(viewModel.book.id));

        binding.pageList.setData(pageController, false);
        // Note-type books show the note pages directly. Otherwise null is passed, and the pages
        // observer set up in init supplies the list.
        if (viewModel.book.isNoteType() || viewModel.mode == Mode.NOTE) {
            binding.pageList.setPageList(viewModel.notePages.getValue());
        } else {
            binding.pageList.setPageList(null);
        }

        scheduleCenterPageUpdate();
        // Clearing the flag here lets a later write on a foreign page redirect again.
        redirecting = false;
    }

    public PenPageRenderer.Session getPageController() {
        return pageController;
    }

    // Writes the bitmap as a JPEG at quality 100 into the app's external tmp directory and returns
    // the file.
    public static File saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(
                AppContextHolder.get().getExternalFilesDir("tmp").getAbsolutePath());

        // When CollectionUtils.isNotEmpty reports the name as empty, a timestamped name
        // bitmap-<millis> is used instead.
        File f = new File(String.format("%s/%s.jpg",
                dir.getAbsolutePath(),
                !CollectionUtils.isNotEmpty(name) ? "bitmap-" + System.currentTimeMillis() : name));
        // A file with the same name is deleted before the new bytes are written.
        if (f.exists()) {
            f.delete();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapData = bos.toByteArray();
        FileUtils.writeBytes(f, bitmapData);
        return f;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Kept to restore the current book if loading the new one fails
        long oldBookId = this.bookId;
        int oldPageIndex = this.pageIndex;
        long oldSmartPenPageId = this.smartpenPageId;
        int oldPaperType = this.paperType;
        // The route fields are zeroed so that inject sets only those present in the new intent,
        // and a zero bookId again marks the pen page route.
        this.bookId = 0;
        this.pageIndex = 0;
        this.smartpenPageId = 0;
        this.paperType = 0;
        Router.getInstance().inject(intent.getExtras(), this);

        // Resets the dialog manager before showing progress for the reload.
        getDialogManager().reset();
        getDialogManager().showProgress(this, "");
        (this.smartpenPageId > 0 ?
                viewModel.loadBySmartpenPage(smartpenPageId, paperType) : viewModel.loadBook(bookId))
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<DataResource>() {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        getDialogManager().dismissProgress();
                        // Restoring the fields keeps them matching the book still on screen,
                        // because refreshBookPages has not run.
                        bookId = oldBookId;
                        pageIndex = oldPageIndex;
                        smartpenPageId = oldSmartPenPageId;
                        paperType = oldPaperType;
                    }

                    @Override
                    public void onSuccess(DataResource dataResource) {
                        if (dataResource.isEmpty()) {
                            onFailed(new ApiRspContentException(0, ""));
                            return;
                        }

                        if (bookId == 0) {
                            bookId = viewModel.book.id;
                            pageIndex = (int) (smartpenPageId - viewModel.book.startSmartpenPageId);
                        }

                        viewModel.setPageIndex(pageIndex);
                        // Unlike onCreate, init is not called again, since its views and listeners
                        // are already wired.
                        BookDetailActivity.this.refreshBookPages();
                        binding.pageList.scrollToPage(viewModel.getPagePosition(pageIndex));

                        getDialogManager().dismissProgress();
                    }
                });
    }

    public final void scheduleCenterPageUpdate() {
        // Posting defers the read until the list has processed the new pages, so the center
        // position and page count reflect them.
        binding.pageList.post(() -> updatePageIndicator(binding.pageList.getCenterPosition(), binding.pageList.getPageCount()));
    }

    public final void updatePageIndicator(int position, int pageCount) {
        // A negative position with 10 pages, such as -1, shows 1/10; position 3 shows 4/10.
        if (position < 0) {
            position = 0;
        }
        binding.pageIndicator.setText(String.format("%s/%s", position + 1, pageCount));
    }

    public final void updateModeSwitch() {
        // Notebook-type books have no mode switch, so the group is hidden.
        if (viewModel.book.type == Book.TYPE.TYPE_NOTEBOOK.type) {
            binding.noteSwitchGroup.setVisibility(View.GONE);
            return;
        }

        // In ALL the slider is constrained through rightToRight with a 2.5dp right margin; in NOTE it is
        // constrained through leftToLeft with a 2.5dp left margin. The other field is unset each time, so
        // only one constraint applies.
        ConstraintLayout.LayoutParams noteSwitchBgLayoutParams = (ConstraintLayout.LayoutParams) binding.noteSwitchSlider.getLayoutParams();

        int noteSwitchSmallMargin = DisplayUtils.dp2px(2.5f);

        if (Mode.ALL == viewModel.mode) {
            binding.allTab.setTextColor(getResources().getColor(R.color.fb_black));
            binding.noteTab.setTextColor(getResources().getColor(R.color.fb_gray));

            noteSwitchBgLayoutParams.rightToRight = R.id.note_switch_bg;
            noteSwitchBgLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;

            noteSwitchBgLayoutParams.rightMargin = noteSwitchSmallMargin;
        } else {
            binding.allTab.setTextColor(getResources().getColor(R.color.fb_gray));
            binding.noteTab.setTextColor(getResources().getColor(R.color.fb_black));

            noteSwitchBgLayoutParams.leftToLeft = R.id.note_switch_bg;
            noteSwitchBgLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;

            noteSwitchBgLayoutParams.leftMargin = noteSwitchSmallMargin;
        }
        // Setting the params again makes the layout apply the changed constraints.
        binding.noteSwitchSlider.setLayoutParams(noteSwitchBgLayoutParams);

        binding.noteSwitchGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both callbacks are removed from the PenManager singleton so it stops calling into this
        // activity after destruction.
        if (pointDataListener != null) {
            PenManager.getInstance().removeListener(pointDataListener);
        }
        if (disconnectListener != null) {
            PenManager.getInstance().removeListener(disconnectListener);
        }
        // The bitmap pool is cleared and the renderer session is released.
        bitmapHelper.clear();
        if (pageController != null) {
            pageController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before any disconnect the auto-connector is left alone. After one, it stops while the
        // activity is paused and restarts on resume.
        if (!disconnected) {
            return;
        }
        PenAutoConnector.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!disconnected) {
            return;
        }
        PenAutoConnector.getInstance().start();
    }
}
