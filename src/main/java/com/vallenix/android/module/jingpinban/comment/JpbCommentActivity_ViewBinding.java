/*
 * Looks up the comment_viewpager view in the activity's layout as a SingleWayViewPager and stores
 * it in the activity's commentViewPager field; unbind later clears both that field and the kept
 * target.
 */
package com.vallenix.android.module.jingpinban.comment;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.viewpager.SingleWayViewPager;

import butterknife.internal.Utils;

public class JpbCommentActivity_ViewBinding implements Unbinder {
    private JpbCommentActivity target;

    public JpbCommentActivity_ViewBinding(JpbCommentActivity target, View view) {
        this.target = target;

        target.commentViewPager = Utils.findRequiredViewAsType(view, R.id.comment_viewpager, "field 'commentViewPager'", SingleWayViewPager.class);
    }

    @Override
    public void unbind() {
        JpbCommentActivity target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentViewPager = null;
    }
}
