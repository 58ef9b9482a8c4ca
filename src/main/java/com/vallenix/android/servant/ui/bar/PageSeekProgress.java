/*
 * Plain view that fills a rectangle from its left edge in proportion to progress / max, drawn over
 * a themed background colour. PageSeekBar sets max to pageCount - 1 and sets progress to the
 * current page.
 */
package com.vallenix.android.servant.ui.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.servant.R;

public class PageSeekProgress extends View implements IThemable {
    private int max;
    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageSeekProgress(Context context) {
        super(context);
    }

    public PageSeekProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageSeekProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void renderProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the new fill width appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        // For example, width 300, progress 3 and max 9 give 100 px. With max 0, the float division
        // yields NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        int pw = (int) (w * ((float) progress / max));

        paint.setColor(ThemeUtils.processColor(getContext(), R.color.bg_page_seek_progress));
        canvas.drawRect(0, 0, pw, getHeight(), paint);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(this, R.color.bg_page_seek_progress_default);

        invalidate();
    }

    public boolean isThemeEnable() {
        // Always returns true, whereas FontBar asks ThemeUtils.
        return true;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
