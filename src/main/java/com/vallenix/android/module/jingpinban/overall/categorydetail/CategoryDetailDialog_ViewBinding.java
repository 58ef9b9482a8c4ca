/*
 * Assigns the two view fields of CategoryDetailDialog from a source view by id, and nulls them
 * again on unbind. The ButterKnife lookup helpers throw if a view is missing, and the typed lookup
 * also throws if the view has the wrong class.
 */
package com.vallenix.android.module.jingpinban.overall.categorydetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.overall.categorychat.CategoryChatView;

import butterknife.internal.Utils;

public class CategoryDetailDialog_ViewBinding implements Unbinder {
    public CategoryDetailDialog target;

    @UiThread
    public CategoryDetailDialog_ViewBinding(CategoryDetailDialog target, View source) {
        this.target = target;
        target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
        target.categoryChatView = Utils.findRequiredViewAsType(source, R.id.category_chat_view, "field 'categoryChatView'", CategoryChatView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once, because the target reference is cleared below; a second call
        // finds null and throws.
        CategoryDetailDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.close = null;
        target.categoryChatView = null;
    }
}
