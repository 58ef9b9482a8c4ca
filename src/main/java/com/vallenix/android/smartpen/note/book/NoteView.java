/*
 * Draws one page's pen strokes inside a FrameLayout using a BangbangPenView child. Each loadPage
 * call clears the pen view, cancels any earlier load and stops listening to the previous page. It
 * then loads the page's stored points from the shared BookDetailViewModel on an IO thread and
 * draws them. Only after that does it attach pointsConsumer, so later points for that page are
 * drawn too. Attaching to or detaching from the window re-registers or unregisters the same
 * consumer for the current page.
 */
package com.vallenix.android.smartpen.note.book;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.smartpen.table.FbPointBean;
import com.vallenix.android.smartpen.view.BangbangPenView;

import java.util.List;

import unnamed.BookDetailViewModel;
import unnamed.ContextUtils;
import java.util.function.Consumer;
import unnamed.ViewHelper;
import unnamed.eab;
import unnamed.kh;
import unnamed.uj;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NoteView extends FrameLayout {

    /**
     * -1 means no page has been loaded yet, so onAttachedToWindow registers nothing.
     */
    int currentPage = -1;
    BookDetailViewModel viewModel;
    Consumer<List<FbPointBean>> pointsConsumer;
    BangbangPenView penView;
    eab disposable;

    public NoteView(Context context) {
        this(context, null);
    }

    public NoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        penView = new BangbangPenView(context);
        ViewHelper.attachChild(this, penView);

        Activity activity = ContextUtils.getActivity(context);
        if (activity instanceof FragmentActivity) {
            // The view model is only available when the host is a FragmentActivity; otherwise it
            // stays null and loadPage draws nothing.
            viewModel = kh
                    .a((FragmentActivity) activity).a(BookDetailViewModel.class);
        }

        // One consumer instance is kept so that detachPageListener receives the same reference
        // that attachPageListener registered.
        pointsConsumer = (list) -> showPoints(list);
    }

    private void showPoints(List<FbPointBean> list) {
        if (uj.a(list)) {
            return;
        }

        penView.drawPoints(list);
    }

    public void loadPage(final int page) {
        int previousPage = currentPage;
        currentPage = page;
        penView.clear();
        // Disposing the earlier load stops a slower result for an old page from drawing over this
        // one.
        if (disposable != null) {
            disposable.dispose();
        }
        if (viewModel == null) {
            return;
        }
        // On the first call previousPage is -1, so the detach uses that value.
        viewModel.detachPageListener(previousPage, pointsConsumer);
        NoteView view = this;
        disposable = viewModel.loadPoints(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (points) -> view.onPointsLoaded(page, points),
                        NoteView::onLoadError);
    }

    private void onPointsLoaded(int page, List<FbPointBean> points) throws Exception {
        System.currentTimeMillis();
        penView.drawPoints(points);
        // The listener is attached only after the stored points are drawn, so live points are
        // added on top of them.
        viewModel.attachPageListener(page, pointsConsumer);
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        // Load errors are only printed; the pen view stays cleared.
        throwable.printStackTrace();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewModel != null && currentPage >= 0) {
            viewModel.attachPageListener(currentPage, pointsConsumer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
        if (viewModel != null) {
            viewModel.detachPageListener(currentPage, pointsConsumer);
        }
    }
}
