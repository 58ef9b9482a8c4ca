/*
 * Binds the three views that CampSubjectReportActivity reads, finding each by id in the source
 * view and assigning it straight into the activity's public field. Each lookup is required and
 * typed, so a missing id or a view of another type fails here instead of leaving a field null.
 * Binding must be done before onCreate's setupTitleBar uses titleBar.
 */
package com.vallenix.android.training_camp.exercise;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.gwy.question.R;

import butterknife.internal.Utils;

public class CampSubjectReportActivity_ViewBinding implements Unbinder {
    public CampSubjectReportActivity target;

    @UiThread
    public CampSubjectReportActivity_ViewBinding(CampSubjectReportActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
    }
}
