/*
 * Connects LectureServiceActivity's view fields to the views of a laid-out hierarchy and clears
 * them again. The constructor looks up each view by its resource id in source and casts it to the
 * field's type, so every id named here must exist in the activity layout with a matching view
 * type. unbind sets every field back to null and drops the stored target, which is what makes a
 * second unbind fail.
 */
package com.vallenix.android.uni.feature.xianxia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.ProfileItem;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class LectureServiceActivity_ViewBinding implements Unbinder {
    private LectureServiceActivity target;

    public LectureServiceActivity_ViewBinding(LectureServiceActivity target, View source) {
        this.target = target;

        // Each lookup carries a field description used in the error raised when a required view is
        // missing or of the wrong type.
        target.registerInfoView = Utils.findRequiredViewAsType(source, R.id.register_info, "field 'registerInfoView'", TextView.class);
        target.registerTimeView = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'registerTimeView'", TextView.class);
        target.registerAddressView = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'registerAddressView'", TextView.class);
        target.scanQrcodeCell = Utils.findRequiredViewAsType(source, R.id.item_scan_qrcode, "field 'scanQrcodeCell'", ProfileItem.class);
        target.viewLectureDetailCell = Utils.findRequiredViewAsType(source, R.id.item_view_lecture_detail, "field 'viewLectureDetailCell'", ProfileItem.class);
        target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCodeView'", ImageView.class);
        target.registerArrangementContainer = Utils.findRequiredViewAsType(source, R.id.register_arrangement_container, "field 'registerArrangementContainer'", ViewGroup.class);
        target.registerQrCodeContainer = Utils.findRequiredViewAsType(source, R.id.register_qrcode_container, "field 'registerQrCodeContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        LectureServiceActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.registerInfoView = null;
        target.registerTimeView = null;
        target.registerAddressView = null;
        target.scanQrcodeCell = null;
        target.viewLectureDetailCell = null;
        target.qrCodeView = null;
        target.registerArrangementContainer = null;
        target.registerQrCodeContainer = null;
    }
}
