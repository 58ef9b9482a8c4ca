/*
 * Binds the activity's three view fields by id from the inflated source view; Butterknife's
 * findRequiredViewAsType throws if a view is missing or has a different type.
 */
package com.vallenix.android.module.vip_lecture.home.progress;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.servant.R;

public class VIPLectureProgressActivity_ViewBinding implements Unbinder {
    private VIPLectureProgressActivity target;

    public VIPLectureProgressActivity_ViewBinding(VIPLectureProgressActivity target, View source) {
        this.target = target;
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
        target.progressRecyclerView = Utils.findRequiredViewAsType(source, R.id.progress_recycler_view, "field 'progressRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Only the binding's own reference is cleared; the activity's view fields keep their
        // values.
        target = null;
    }
}
