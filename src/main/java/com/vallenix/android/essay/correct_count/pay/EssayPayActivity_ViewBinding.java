/*
 * Binds EssayPayActivity's two view fields. Each is looked up by id under source and cast to its
 * declared type, and the quoted field name goes into the error raised when a view is missing or of
 * the wrong type.
 */
package com.vallenix.android.essay.correct_count.pay;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class EssayPayActivity_ViewBinding implements Unbinder {
    private EssayPayActivity target;

    @UiThread
    public EssayPayActivity_ViewBinding(EssayPayActivity target, View source) {
        this.target = target;

        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.productView = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'productView'", EssayPayProductView.class);
    }

}
