/*
 * Binds QualitySwitchView's list container by id inside the source view and nulls it on unbind.
 * The lookup is required, so a layout without that id fails at bind time.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class QualitySwitchView_ViewBinding implements Unbinder {
    private QualitySwitchView target;

    public QualitySwitchView_ViewBinding(QualitySwitchView target, View source) {
        this.target = target;

        target.qualityListContainer = Utils.findRequiredViewAsType(source, R.id.quality_list, "field 'qualityListContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QualitySwitchView target = this.target;
        // Clearing the reference first leaves this binding holding no view after unbind.
        this.target = null;

        target.qualityListContainer = null;
    }
}
