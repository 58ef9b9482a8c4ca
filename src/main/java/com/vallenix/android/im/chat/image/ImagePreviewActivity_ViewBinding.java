/*
 * Binds ImagePreviewActivity's four view fields to the views found by id under a source view, and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has the
 * wrong type. unbind nulls its own target reference first, so a second call throws instead of
 * clearing twice.
 */
package com.vallenix.android.im.chat.image;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.TouchImageView;
import com.vallenix.android.im.R;

import butterknife.internal.Utils;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        target.touchImageView = Utils.findRequiredViewAsType(source, R.id.touch_image_view, "field 'touchImageView'", TouchImageView.class);
        target.oriImage = Utils.findRequiredViewAsType(source, R.id.ori_image_checkbox, "field 'oriImage'", CheckBox.class);
        target.oriImageSizeView = Utils.findRequiredViewAsType(source, R.id.ori_image_size_view, "field 'oriImageSizeView'", TextView.class);
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // The target is null only after an earlier unbind, so a repeated call is reported instead
        // of ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.touchImageView = null;
        target.oriImage = null;
        target.oriImageSizeView = null;
        target.sendBtn = null;
    }
}
