/*
 * Binds the content_view and view_analysis views into the fields of
 * ArticleTrainingMixReportActivity when constructed, and nulls them again in unbind, which may run
 * only once.
 */
package com.vallenix.android.module.prime_article.report;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.module.prime_article.R;

import butterknife.internal.Utils;

public class ArticleTrainingMixReportActivity_ViewBinding implements Unbinder {
    private ArticleTrainingMixReportActivity target;

    /**
     * Both lookups are required views, so a missing content_view or view_analysis id, or a
     * content_view that is not a LinearLayout, fails here and names the quoted field.
     */
    public ArticleTrainingMixReportActivity_ViewBinding(ArticleTrainingMixReportActivity target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.viewAnalysis = Utils.findRequiredView(source, R.id.view_analysis, "field 'viewAnalysis'");
    }

    @Override
    public void unbind() {
        ArticleTrainingMixReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.viewAnalysis = null;
    }
}
