/*
 * Fills a keypoint row holder's title, icon, question count and selection icon from the row view
 * by id. The lookups require each view to exist with the expected type, so a layout missing one
 * fails as soon as the holder is built. Unbinding clears these fields, and a second unbind throws
 * instead of silently doing nothing.
 */
package com.vallenix.android.uni.fragment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class KeypointsAdapter$KeyPointVH_ViewBinding implements Unbinder {
    private KeypointsAdapter.KeyPointVH target;

    public KeypointsAdapter$KeyPointVH_ViewBinding(KeypointsAdapter.KeyPointVH target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.home_keypoint_title, "field 'titleView'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.home_keypoint_icon, "field 'icon'", ImageView.class);
        target.questionCount = Utils.findRequiredViewAsType(source, R.id.question_count, "field 'questionCount'", TextView.class);
        target.selectStatusIcon = Utils.findRequiredViewAsType(source, R.id.select_status, "field 'selectStatusIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        KeypointsAdapter.KeyPointVH target = this.target;
        // A null target means unbind already ran, so the repeat call is rejected rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.icon = null;
        target.questionCount = null;
        target.selectStatusIcon = null;
    }

}
