/*
 * ButterKnife binding that finds the crop, close and rotate buttons and the crop view in the
 * inflated layout by id and stores them in the activity's fields. findRequiredView fails when an
 * id is missing, with the quoted field name in its message. unbind clears the fields once; a
 * second call throws.
 */
package com.vallenix.android.module.ti.search.picClip;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.ocr.base.ui.crop.CropImageView;
import com.vallenix.android.module.ti.R;

import butterknife.internal.Utils;

public class PicSearchClipActivity_ViewBinding implements Unbinder {
    private PicSearchClipActivity target;

    public PicSearchClipActivity_ViewBinding(PicSearchClipActivity target, View source) {
        this.target = target;

        target.ivCrop = Utils.findRequiredView(source, R.id.iv_crop, "field 'ivCrop'");
        target.ivClose = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivRotate = Utils.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate'");
        // Besides the id lookup, this view must also be of type CropImageView.
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropImageView'", CropImageView.class);
    }

    @Override
    public void unbind() {
        PicSearchClipActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCrop = null;
        target.ivClose = null;
        target.ivRotate = null;
        target.cropImageView = null;
    }
}
