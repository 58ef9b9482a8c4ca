/*
 * Binds FeedbackActivity's six input and display fields to layout views by id and clears them on
 * unbind.
 */
package com.vallenix.android.uni.activity.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws at bind time with the quoted field named in the
        // message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedbackText'", EditText.class);
        target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
        target.addPhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'addPhoto'", TextView.class);
        target.contactText = Utils.findRequiredViewAsType(source, R.id.contact_text, "field 'contactText'", EditText.class);
        target.submitFeedback = Utils.findRequiredViewAsType(source, R.id.submit_feedback, "field 'submitFeedback'", Button.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Unbinding twice throws, because target is nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the layout's views.
        target.titleBar = null;
        target.feedbackText = null;
        target.imageList = null;
        target.addPhoto = null;
        target.contactText = null;
        target.submitFeedback = null;
    }
}
