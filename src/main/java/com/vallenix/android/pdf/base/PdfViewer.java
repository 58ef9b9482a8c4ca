package com.vallenix.android.pdf.base;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.pdf.PdfView;

import java.util.List;

import unnamed.PdfLoader;

/**
 * A PDF's pages in a list ({@link PdfView}) inside this frame: the document, the pages shown and
 * their adapter; {@link #resetLayout()} lays the list out again (one page under another here).
 */
public class PdfViewer extends FrameLayout {
    protected PdfView recyclerView;

    public PdfViewer(@NonNull Context context) {
        this(context, null);
    }

    public PdfViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new PdfView(context, null);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The largest size of the page's proportions that fits in {@code max}. */
    public static PointF fitSize(PointF size, PointF max) {
        float scale = Math.min(max.x / size.x, max.y / size.y);
        return new PointF(size.x * scale, size.y * scale);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** Shows the document's pages (all of them until {@link #setPageList} names some). */
    public void setData(PdfLoader.PdfDocument document, boolean editable) {
        resetLayout();
        recyclerView.setData(document, editable);
    }

    public void setPageList(List<Integer> pages) {
        recyclerView.setPageList(pages);
    }

    public void resetLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
