/*
 * Wires QuestionRecommendItemView's fields to the matching child views found under source, and
 * clears them again on unbind. Each lookup is required, so the layout must contain all seven ids
 * with compatible view types, or construction throws. The binding keeps the target until unbind,
 * which may run only once.
 */
package com.vallenix.android.moment.question.detail.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class QuestionRecommendItemView_ViewBinding implements Unbinder {
    private QuestionRecommendItemView target;

    @UiThread
    public QuestionRecommendItemView_ViewBinding(QuestionRecommendItemView target, View source) {
        this.target = target;

        // A failed lookup names the affected field through its quoted description.
        target.questionContainer = Utils.findRequiredViewAsType(source, R.id.question_container, "field 'questionContainer'", ViewGroup.class);
        target.questionTitleView = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitleView'", TextView.class);
        target.questionContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContent'", TextView.class);
        target.replierAvatarView = Utils.findRequiredViewAsType(source, R.id.replier_avatar, "field 'replierAvatarView'", ImageView.class);
        target.replierNameView = Utils.findRequiredViewAsType(source, R.id.replier_name, "field 'replierNameView'", TextView.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focusView'", TextView.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuestionRecommendItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so a second unbind call hits the
        // exception above instead of touching the view again.
        this.target = null;

        target.questionContainer = null;
        target.questionTitleView = null;
        target.questionContent = null;
        target.replierAvatarView = null;
        target.replierNameView = null;
        target.focusView = null;
        target.vipIcon = null;
    }
}
