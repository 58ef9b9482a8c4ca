/*
 * Connects a ReportAndPracticeView to its layout by finding six views by id under the source view
 * and assigning them to the target's fields. unbind clears the same six fields and forgets the
 * target, throwing if it is called again.
 */
package com.vallenix.android.uni.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ReportAndPracticeView_ViewBinding implements Unbinder {
    private ReportAndPracticeView target;

    public ReportAndPracticeView_ViewBinding(ReportAndPracticeView target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.containerReport = Utils.findRequiredViewAsType(source, R.id.container_report, "field 'containerReport'", LinearLayout.class);
        // The quick-practice field is bound from R.id.container_practice, the id that onClick
        // checks for the practice callback.
        target.containerQuick = Utils.findRequiredViewAsType(source, R.id.container_practice, "field 'containerQuick'", LinearLayout.class);
        target.containerPK = Utils.findRequiredViewAsType(source, R.id.container_pk, "field 'containerPK'", LinearLayout.class);
        // containerBack is the only RelativeLayout here, so the layout must give that id a
        // RelativeLayout or the lookup throws.
        target.containerBack = Utils.findRequiredViewAsType(source, R.id.container_back, "field 'containerBack'", RelativeLayout.class);
        target.btnScore = Utils.findRequiredViewAsType(source, R.id.btn_score, "field 'btnScore'", Button.class);
    }

    @Override
    public void unbind() {
        ReportAndPracticeView target = this.target;
        // Throws once bindings have been cleared, so a second unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.containerReport = null;
        target.containerQuick = null;
        target.containerPK = null;
        target.containerBack = null;
        target.btnScore = null;
    }
}
