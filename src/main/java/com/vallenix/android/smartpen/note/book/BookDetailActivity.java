/*
 * Opens a book, or the book that holds a given smart-pen page, and shows its PDF pages with page
 * numbering, an ALL/NOTE mode switch and a page-picker menu. onCreate shows a cancellable progress
 * dialog and loads the book through BookDetailViewModel on an IO thread. When the result arrives
 * on the main thread, it resolves the page index, wires the views, loads the PDF and scrolls to
 * the start page. setupViews also registers a pen listener that forwards every point list to the
 * view model, and onDestroy removes it. Page-list and selected-page LiveData updates from the view
 * model drive the PdfView and the "n/m" index label.
 */
package com.vallenix.android.smartpen.note.book;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bbb.bpen.model.PointData;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.pdf.PdfView;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.smartpen.data.Book;
import com.vallenix.android.smartpen.note.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.BookDetailResponse;
import unnamed.BookDetailViewModel;
import unnamed.PageSelectDialog;
import unnamed.PdfAdapter;
import unnamed.PdfBitmapPool;
import unnamed.PdfPageViewHolder;
import unnamed.PenManager;
import unnamed.PenSyncManager;
import unnamed.PointDataListener;
import unnamed.DisplayUtils;
import unnamed.kh;
import unnamed.uo;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookDetailActivity extends BaseActivity {

    BookDetailViewModel viewModel;

    @PathVariable
    long bookId;
    @PathVariable
    int paperType;
    @PathVariable
    long smartpenPageId;
    @RequestParam
    int pageIndex;

    @BindView
    View backView;
    @BindView
    View menuView;
    @BindView
    PdfView pdfView;

    @BindView
    TextView indexView;
    @BindView
    View modeSwitchGroup;
    @BindView
    TextView modeSwitchView;
    @BindView
    View modeSwitchFocusView;
    @BindView
    TextView modeSwitchAllView;
    @BindView
    TextView modeSwitchNoteView;

    @Override
    public int getLayoutId() {
        return R.layout.smartpen_book_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelling the progress dialog finishes the activity, so the user can leave while the
        // load is still running.
        getDialogManager().showProgress(this, "", new AlertDialog.DialogListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });

        // kh supplies the view model bound to this activity; NoteView fetches it the same way, so
        // both work on one BookDetailViewModel.
        viewModel = kh.a(this).a(BookDetailViewModel.class);

        (smartpenPageId > 0
                ? viewModel.loadSmartpenPage(smartpenPageId, paperType)
                : viewModel.loadBook(bookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BookDetailResponse>(this) {
                    @Override
                    public void onSuccess(BookDetailResponse response) {
                        // An invalid response goes through onFailed, which shows the error and
                        // finishes the activity, so the progress dialog is only dismissed for
                        // usable data.
                        if (response.isInvalid()) {
                            onFailed(new ApiRspContentException(0, ""));
                            return;
                        }

                        getDialogManager().dismissProgress();

                        // A zero bookId means the screen was opened by smart-pen page, so the book
                        // id and index come from the loaded book. For example, smartpenPageId 1205
                        // with startSmartpenPageId 1200 gives pageIndex 5.
                        if (bookId == 0) {
                            bookId = viewModel.book.id;
                            pageIndex = (int) (smartpenPageId - viewModel.book.startSmartpenPageId);
                        }

                        // The order matters: views and adapter are set up before loadPdfData hands
                        // data to pdfView, and the scroll comes last so it acts on loaded pages.
                        // The index is converted by the view model before scrolling, as the
                        // current mode's page list may not match raw page numbers.
                        viewModel.setPageIndex(pageIndex);
                        setupViews();
                        loadPdfData();
                        pdfView.scrollToPage(viewModel.convertPageIndex(pageIndex));
                        // After a three-second delay, PenSyncManager is asked to sync.
                        pdfView.postDelayed(() -> refreshPen(), 3000);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        super.onFailed(error);
                        finish();
                    }

                    private void refreshPen() {
                        PenSyncManager.getInstance().sync();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is only created in setupViews, which runs after a successful load, so it
        // may still be null here.
        if (pointDataListener != null) {
            PenManager.getInstance().removeListener(pointDataListener);
        }
    }

    public PdfBitmapPool getBitmapPool() {
        return pdfView.getPdfBitmapPool();
    }

    private void onBackClick(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupViews() {
        BookDetailActivity activity = this;
        backView.setOnClickListener(v -> activity.onBackClick(v));
        pdfView.setOnPageChangeListener(activity::onPageChanged);

        // The page size from uo is read once and passed to every PdfPageViewHolder the adapter
        // creates.
        int width = uo.a();
        int height = uo.b();
        pdfView.setAdapter(new PdfAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PdfPageViewHolder(parent, width, height);
            }
        });

        updateModeSwitch();
        modeSwitchView.setOnClickListener(v -> activity.onModeSwitchClick(v));
        menuView.setOnClickListener(v -> activity.onMenuClick(v));

        viewModel.pageListLiveData.a(this, activity::onPageListChanged);
        viewModel.selectedPageLiveData.a(this, activity::onPageIndexSelected);
        // Live and batched pen points both go to the view model after the base handling runs.
        pointDataListener = new PointDataListener() {
            @Override
            public void notifyRealTimePointData(List<PointData> list) {
                super.notifyRealTimePointData(list);
                viewModel.addPointData(list);
            }

            @Override
            public void notifyBatchPointData(List<PointData> list) {
                super.notifyBatchPointData(list);
                viewModel.addPointData(list);
            }
        };
        PenManager.getInstance().addListener(pointDataListener);
    }

    private void onPageChanged(int pageIndex, int pageCount) {
        setIndexText(pageIndex, pageCount);
    }

    private void onModeSwitchClick(View view) {
        Mode mode;
        // Toggles the mode, treating a null mode like ALL. So null or ALL becomes NOTE, and NOTE
        // becomes ALL.
        if (viewModel.mode == null || Mode.ALL == viewModel.mode) {
            mode = Mode.NOTE;
        } else {
            mode = Mode.ALL;
        }

        viewModel.setMode(mode);
        updateModeSwitch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMenuClick(View view) {
        BookDetailActivity activity = this;
        new PageSelectDialog(
                this, getDialogManager(),
                null,
                index -> activity.jumpToPage(index),
                () -> activity.getCenterPage())
                .show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Which pages the reader shows: ALL or NOTE.
     */
    public enum Mode {
        ALL, NOTE,
    }

    private void jumpToPage(Integer index) {
        pdfView.scrollToPage(index);
    }

    private Integer getCenterPage() {
        return pdfView.getCenterPosition();
    }

    private PointDataListener pointDataListener;

    /**
     * A new page list changes the page count, so the index label is refreshed after the list is
     * set.
     */
    private void onPageListChanged(List pageList) {
        pdfView.setPageList(pageList);
        refreshPageList();
    }

    /**
     * The index from LiveData is mapped through the view model before scrolling, as in onSuccess.
     */
    private void onPageIndexSelected(Integer pageIndex) {
        pageIndex = viewModel.convertPageIndex(pageIndex);
        pdfView.scrollToPage(pageIndex);
    }

    private void loadPdfData() {
        pdfView.setData(BookDetailViewModel.getPdfData(bookId));
        // Note-type books, and any book in NOTE mode, show only the view model's note pages.
        // Otherwise null is passed as the page list.
        if (viewModel.book.isNoteType() || viewModel.mode == Mode.NOTE) {
            pdfView.setPageList(viewModel.notePages.a());
        } else {
            pdfView.setPageList(null);
        }
        refreshPageList();
    }

    private void refreshPageList() {
        // 投递到消息队列后再读取页码
        BookDetailActivity activity = this;
        pdfView.post(activity::refreshIndexText);
    }

    private void refreshIndexText() {
        int pageIndex = pdfView.getCenterPosition();
        int pageCount = pdfView.getPageCount();
        setIndexText(pageIndex, pageCount);
    }

    private void setIndexText(int pageIndex, int pageCount) {
        // The centre position may be negative when no page is centred, so it is clamped. For
        // example, -1 with 10 pages shows "1/10", and index 4 shows "5/10".
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        indexView.setText(String.format("%s/%s", pageIndex + 1, pageCount));
    }

    private void updateModeSwitch() {
        // Notebooks have no mode switch, so the whole group is hidden and nothing else is updated.
        if (viewModel.book.type == Book.TYPE.TYPE_NOTEBOOK.type) {
            modeSwitchGroup.setVisibility(View.GONE);
            return;
        }
        // The focus view is moved by re-anchoring its constraints. In ALL mode it is pinned 2.5dp
        // inside the right edge of note_switch_bg; otherwise it is pinned inside the left edge.
        // The selected label turns black and the other gray.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) modeSwitchFocusView.getLayoutParams();
        int margin = DisplayUtils.dp2px(2.5f);
        if (viewModel.mode == Mode.ALL) {
            modeSwitchAllView.setTextColor(getResources().getColor(R.color.fb_black));
            modeSwitchNoteView.setTextColor(getResources().getColor(R.color.fb_gray));
            layoutParams.rightToRight = R.id.note_switch_bg;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightMargin = margin;
        } else {
            modeSwitchAllView.setTextColor(getResources().getColor(R.color.fb_gray));
            modeSwitchNoteView.setTextColor(getResources().getColor(R.color.fb_black));
            layoutParams.leftToLeft = R.id.note_switch_bg;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftMargin = margin;
        }
        modeSwitchFocusView.setLayoutParams(layoutParams);
    }
}
