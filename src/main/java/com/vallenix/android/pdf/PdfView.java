package com.vallenix.android.pdf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PenPageRenderer;

/**
 * The pages of a book's PDF, one under another: the whole book, or only the pages of a list
 * (page indexes). It tells its listener the page at its top and how many it shows.
 */
public class PdfView extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int position, int pageCount);
    }

    private PenPageRenderer.Session session;
    private List<Integer> pages = new ArrayList<>();
    private OnPageChangedListener onPageChangedListener;

    public PdfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                notifyPageChanged();
            }
        });
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    /** The book's render session; {@code editable} says whether the pen writes on these pages. */
    public void setData(PenPageRenderer.Session session, boolean editable) {
        this.session = session;
        setPageList(null);
    }

    public PenPageRenderer.Session getSession() {
        return session;
    }

    /** Shows these pages, or every page of the book for null. */
    public void setPageList(List<Integer> pageList) {
        pages = new ArrayList<>();
        if (pageList != null) {
            pages.addAll(pageList);
        } else if (session != null) {
            for (int i = 0; i < session.getPageCount(); i++) {
                pages.add(i);
            }
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public List<Integer> getPages() {
        return pages;
    }

    public int getPageCount() {
        return pages.size();
    }

    /** The position of the page at the top, -1 with none. */
    public int getCenterPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        return position == NO_POSITION && !pages.isEmpty() ? 0 : position;
    }

    public void scrollToPage(int position) {
        if (position >= 0 && position < pages.size()) {
            scrollToPosition(position);
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(position, pages.size());
            }
        }
    }

    private void notifyPageChanged() {
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(getCenterPosition(), pages.size());
        }
    }
}
