/*
 * Binds CreatePostActivity's image grid, tag layout, title bar and content text fields from its
 * layout, and nulls them on unbind. Each lookup is required and fails with an error naming the
 * field if the id is missing or has another type. unbind can run once; a second call throws
 * because the target reference is already cleared.
 */
package com.vallenix.android.moment.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ui.FbFlowLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class CreatePostActivity_ViewBinding implements Unbinder {
    private CreatePostActivity target;

    @UiThread
    public CreatePostActivity_ViewBinding(CreatePostActivity target, View source) {
        this.target = target;

        target.imagesView = Utils.findRequiredViewAsType(source, R.id.images, "field 'imagesView'", RecyclerView.class);
        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", FbFlowLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatePostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that a repeated unbind reaches the check above.
        this.target = null;

        target.imagesView = null;
        target.labelsView = null;
        target.titleBar = null;
        target.content = null;
    }
}
