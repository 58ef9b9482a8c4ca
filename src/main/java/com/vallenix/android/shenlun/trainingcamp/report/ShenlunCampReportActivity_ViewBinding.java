/*
 * Fills the report activity's title bar, content container and bottom bar by id from the inflated
 * view; each lookup is required and type-checked and fails with the field name if the view is
 * missing. unbind does nothing, so the fields keep their views after it runs.
 */
package com.vallenix.android.shenlun.trainingcamp.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.shenlun.trainingcamp.R;

import butterknife.internal.Utils;

public class ShenlunCampReportActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields the constructor fills.
     */
    public ShenlunCampReportActivity target;

    @UiThread
    public ShenlunCampReportActivity_ViewBinding(ShenlunCampReportActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
