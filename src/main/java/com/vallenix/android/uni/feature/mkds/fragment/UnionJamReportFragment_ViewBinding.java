/*
 * Butter Knife view binding for UnionJamReportFragment. The parent binding runs first, then each
 * annotated field is looked up by id in the source view and cast to its declared type.
 * findRequiredViewAsType throws when a view is missing, so the layout must contain every one of
 * these ids.
 */
package com.vallenix.android.uni.feature.mkds.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.uni.feature.mkds.view.MkdsReportHeader;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment_ViewBinding;
import com.vallenix.android.uni.ui.report.ReportTitleView;
import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class UnionJamReportFragment_ViewBinding extends BaseExerciseReportFragment_ViewBinding {
    private UnionJamReportFragment target;

    public UnionJamReportFragment_ViewBinding(UnionJamReportFragment target, View source) {
        super(target, source);

        this.target = target;

        // The ids and types must match the @BindView fields in UnionJamReportFragment; the quoted
        // names are used in the error message when a lookup fails.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.report_scroll_view, "field 'scrollView'", MagicScrollView.class);
        target.reportBar = Utils.findRequiredViewAsType(source, R.id.report_bar, "field 'reportBar'", TitleBar.class);
        target.reportContainer = Utils.findRequiredViewAsType(source, R.id.report_container, "field 'reportContainer'", FrameLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ReportTitleView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.report_header, "field 'header'", MkdsReportHeader.class);
    }
}
