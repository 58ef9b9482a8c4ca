/*
 * Fills the view fields of a ForwardPostViewHolder by looking up each child of the row view by its
 * resource id. Each findRequiredView call throws an exception naming the field when the id is
 * missing from the layout, and the AsType variants also cast to the declared class. A layout that
 * drops or retypes any of these eight views therefore breaks construction.
 */
package com.vallenix.android.moment.post.forward;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.feed.morningread.MorningReadView;
import com.vallenix.android.moment.lecture.LectureContentView;

import butterknife.internal.Utils;

public class ForwardPostViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ForwardPostViewHolder_ViewBinding(com.vallenix.android.moment.post.forward.ForwardPostViewHolder target, View source) {
        // The quoted description is used only in the failure message, so it should match the field
        // name for errors to point at the right field.
        target.originPostContent = Utils.findRequiredViewAsType(source, R.id.origin_post_content, "field 'originPostContent'", TextView.class);
        target.originImagesView = Utils.findRequiredViewAsType(source, R.id.origin_post_images, "field 'originImagesView'", RecyclerView.class);
        target.originPostRemovedView = Utils.findRequiredView(source, R.id.origin_post_removed, "field 'originPostRemovedView'");
        target.originQuestionContainer = Utils.findRequiredView(source, R.id.origin_question, "field 'originQuestionContainer'");
        target.originMorningReadView = Utils.findRequiredViewAsType(source, R.id.origin_morning_read_view, "field 'originMorningReadView'", MorningReadView.class);
        target.originLectureView = Utils.findRequiredViewAsType(source, R.id.origin_lecture_view, "field 'originLectureView'", LectureContentView.class);
        target.originExtraView = Utils.findRequiredView(source, R.id.origin_extra_container, "field 'originExtraView'");
        target.originJpbExtraView = Utils.findRequiredView(source, R.id.origin_jpb_extra_container, "field 'originJpbExtraView'");
    }

    @Override
    public void unbind() {
        // No bound references to clear.
    }
}
