/*
 * Horizontal page slider made of a PageSeekProgress fill, a thumb image and a page-number label
 * that follows the thumb. render(pageIndex, pageCount) splits the progress bar width cached in
 * onMeasure into one slot per page. render(pageIndex, boolean) then centres the thumb and label
 * over that page's slot. Touches are clamped, turned into a page and rendered while dragging, and
 * the listener is told only on ACTION_UP.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.servant.R;

public class PageSeekBar extends FbRelativeLayout {
    private static final int TEXT_SIZE_DIGIT_BIG = 14;
    private static final int TEXT_SIZE_DIGIT_SMALL = 12;

    private PageSeekProgress progressBar;
    private ImageView thumbView;
    private TextView pageView;
    private final int thumbLeftPadding = 8;
    private final int thumbRightPadding = 8;
    // progress 宽度
    private int progressBarWidth;
    // progress 水平偏差
    private int progressBarHoriOffset;
    // 一页在 progress 上的宽度（子像素）
    private float onePageWidth;
    // thumb 宽度
    private int thumbWidth;
    // 当前页（页数从0开始）
    private int page = -1;
    // 整个控件的宽度
    private int measuredWidth;
    // 页数文字宽度
    private int pageTextWidth;

    private OnPageChangeListener listener;

    public PageSeekBar(Context context) {
        super(context);
    }

    public PageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);

        layoutInflater.inflate(R.layout.view_page_seekbar, this, true);
        progressBar = (PageSeekProgress) findViewById(R.id.progress_bar);
        thumbView = (ImageView) findViewById(R.id.image_thumb);
        pageView = (TextView) findViewById(R.id.text_page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action except ACTION_CANCEL is consumed, ACTION_DOWN included, so later move and
        // up events keep arriving; cancel returns false and leaves the thumb where it is.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            float eventX = event.getX();

            eventX = normalizeEventX(eventX);
            int page = searchPage(eventX);

            // While dragging, the thumb moves without being resized.
            render(page, false);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                notifyPageChange(page);
            }

            return true;
        }

        return false;
    }

    // ---------- operation ----------

    public void render(int pageIndex, int pageCount) {
        // Float division keeps fractional slot widths: a 300 px bar with 10 pages gives 30 px per
        // page. progressBarWidth is 0 until onMeasure runs, and then every page centres on the
        // left offset.
        onePageWidth = (float) progressBarWidth / pageCount;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressBarHoriOffset = lp.leftMargin;
        progressBar.setMax(pageCount - 1);
        // Clearing page forces the next render to redraw even when pageIndex is unchanged, since
        // the slot width may have changed.
        page = -1;
        render(pageIndex, true);
    }

    // ---------- helper ----------

    public void render(int pageIndex, boolean updateThumbWidth) {
        if (page != pageIndex) {
            page = pageIndex;
            progressBar.renderProgress(page);

            // This is the centre of the page's slot: with 30 px slots and a 20 px left margin,
            // page 2 gives (2 + 0.5) * 30 + 20 = 95.
            float thumbCX = (page + 0.5f) * onePageWidth + progressBarHoriOffset;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
            if (updateThumbWidth) {
                // The thumb is one slot wide plus 8 px on each side (30 + 16 = 46), but never
                // narrower than its drawable. In that case lp.width takes the drawable width.
                thumbWidth = Math.round(onePageWidth + thumbLeftPadding + thumbRightPadding);
                if (thumbWidth > thumbView.getDrawable().getIntrinsicWidth()) {
                    lp.width = thumbWidth;
                } else {
                    thumbWidth = thumbView.getDrawable().getIntrinsicWidth();
                    lp.width = thumbWidth;
                }
            }
            // thumbWidth / 2 is integer division, so a 46 px thumb centred at 95 gets leftMargin
            // 95 - 23 = 72. The label is centred the same way using its measured width.
            lp.leftMargin = Math.round(thumbCX - thumbWidth / 2);
            thumbView.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) pageView.getLayoutParams();
            lp.leftMargin = Math.round(thumbCX - pageTextWidth / 2);
            pageView.setLayoutParams(lp);

            String pageIndexStr = String.valueOf(page + 1);
            pageView.setText(pageIndexStr);

            // Labels of up to three digits use 14 dip; from page 1000 on, the text drops to 12
            // dip.
            if (pageIndexStr.length() <= 3) {
                pageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DIGIT_BIG);
            } else {
                pageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DIGIT_SMALL);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Widths are read after super.onMeasure so the children are already measured; the touch
        // and render math uses these cached values.
        measuredWidth = getMeasuredWidth();
        progressBarWidth = progressBar.getMeasuredWidth();
        pageTextWidth = pageView.getMeasuredWidth();
    }

    private float normalizeEventX(float x) {
        // Clamps x between the left margin and the same distance from the right edge.
        int lastEventX = measuredWidth - progressBarHoriOffset;
        if (x < progressBarHoriOffset) {
            x = progressBarHoriOffset;
        } else if (x > lastEventX) {
            x = lastEventX;
        }

        return x;
    }

    private int searchPage(float eventX) {
        eventX = eventX - progressBarHoriOffset;
        // The position across the bar is mapped onto 0..max with rounding: with a 300 px bar and
        // max 9, an offset of 150 gives round(4.5) = 5.
        return Math.round(eventX / progressBarWidth * progressBar.getMax());
    }

    private void notifyPageChange(int page) {
        if (listener != null) {
            listener.onPageChange(page);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        progressBar.applyTheme();

        getThemePlugin().applyImageResource(thumbView, R.drawable.icon_page_seekbar_thumb);
        getThemePlugin()
                .applyTextColor(pageView, R.color.text_page_seek_dialog)
                .applyBackgroundDrawable(pageView, R.drawable.bg_page_seekbar_page);
    }

    // ---------- inner class ----------

    public interface OnPageChangeListener {
        // 通知页面变化
        // pageIndex：页数（从0开始）
        void onPageChange(int pageIndex);
    }
}
