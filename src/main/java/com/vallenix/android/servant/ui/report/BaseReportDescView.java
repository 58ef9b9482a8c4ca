/*
 * Base for report summary views: `init` inflates the layout that the subclass names in
 * `getLayoutId`, and the subclass's `render` fills that layout from a report of the type given as
 * `REPORT`.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.servant.data.BaseReport;

public abstract class BaseReportDescView<REPORT extends BaseReport> extends FbFrameLayout {

    public BaseReportDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseReportDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseReportDescView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this);
    }

    /**
     * Read once by init to choose what to inflate.
     */
    protected abstract int getLayoutId();

    public abstract void render(REPORT data);

}
