/*
 * Connects PKResultActivity to the views of its result layout and later lets go of them. The
 * constructor looks up every view by id under the given root view, checks it against the expected
 * type and writes it into the matching field of the activity. unbind() drops the activity
 * reference and sets the same fields back to null. The constructor must run after the layout
 * exists, since any missing id stops binding, and unbind() belongs after the views are no longer
 * used.
 */
package com.vallenix.android.module.pk.activity.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.module.pk.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class PKResultActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; it stays referenced until unbind() clears it, and is null from then on.
     */
    public PKResultActivity target;

    /**
     * Runs on the UI thread; source is the view searched for each id, so all 25 ids below must be
     * present in it.
     */
    @UiThread
    public PKResultActivity_ViewBinding(PKResultActivity target, View source) {
        this.target = target;

        // Each lookup takes the id, a description used only in the error message, and the expected
        // class; if the id is absent or the view is of another type, Butterknife throws an
        // exception naming the field, and the fields after it stay unset.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.pkResultView = Utils.findRequiredViewAsType(source, R.id.pk_result, "field 'pkResultView'", ImageView.class);
        target.pkResultAnimView = Utils.findRequiredViewAsType(source, R.id.pk_result_anim, "field 'pkResultAnimView'", SVGAImageView.class);
        target.pkInfoView = Utils.findRequiredViewAsType(source, R.id.pk_info, "field 'pkInfoView'", TextView.class);
        target.myAvatarView = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatarView'", ImageView.class);
        target.myPKWinSignView = Utils.findRequiredViewAsType(source, R.id.my_pk_win_sign, "field 'myPKWinSignView'", ImageView.class);
        target.myNameView = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myNameView'", TextView.class);
        // The two score views are MagicIntView rather than TextView, so layout changes must keep
        // that type for these ids.
        target.myScoreView = Utils.findRequiredViewAsType(source, R.id.my_score, "field 'myScoreView'", MagicIntView.class);
        target.rivalAvatarView = Utils.findRequiredViewAsType(source, R.id.rival_avatar, "field 'rivalAvatarView'", ImageView.class);
        target.rivalPKWinSignView = Utils.findRequiredViewAsType(source, R.id.rival_pk_win_sign, "field 'rivalPKWinSignView'", ImageView.class);
        target.rivalNameView = Utils.findRequiredViewAsType(source, R.id.rival_name, "field 'rivalNameView'", TextView.class);
        target.rivalScoreView = Utils.findRequiredViewAsType(source, R.id.rival_score, "field 'rivalScoreView'", MagicIntView.class);
        target.myRightCountView = Utils.findRequiredViewAsType(source, R.id.my_right_count, "field 'myRightCountView'", TextView.class);
        target.myAnswerTimeView = Utils.findRequiredViewAsType(source, R.id.my_answer_time, "field 'myAnswerTimeView'", TextView.class);
        target.rivalRightCountView = Utils.findRequiredViewAsType(source, R.id.rival_right_count, "field 'rivalRightCountView'", TextView.class);
        target.rivalAnswerTimeView = Utils.findRequiredViewAsType(source, R.id.rival_answer_time, "field 'rivalAnswerTimeView'", TextView.class);
        target.predictWaitTimeView = Utils.findRequiredViewAsType(source, R.id.predict_wait_time, "field 'predictWaitTimeView'", TextView.class);
        target.waitResultTipView = Utils.findRequiredViewAsType(source, R.id.wait_result_tip, "field 'waitResultTipView'", TextView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", TextView.class);
        target.startPKBtn = Utils.findRequiredViewAsType(source, R.id.start_pk_btn, "field 'startPKBtn'", TextView.class);
        target.solutionBar = Utils.findRequiredViewAsType(source, R.id.solution_bar, "field 'solutionBar'", ConstraintLayout.class);
        target.solutionWrongView = Utils.findRequiredViewAsType(source, R.id.solution_wrong, "field 'solutionWrongView'", TextView.class);
        target.solutionAllView = Utils.findRequiredViewAsType(source, R.id.solution_all, "field 'solutionAllView'", TextView.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local before the field is cleared, so the fields below can
        // still be reached through it.
        PKResultActivity target = this.target;

        // unbind() must be called at most once per binding, since after this assignment a second
        // call would read a null target on the next line.
        this.target = null;

        // The fields cleared here are the same 25 bound in the constructor; a view added to one
        // list must be added to the other so no view outlives unbind().
        target.titleBar = null;
        target.scrollView = null;
        target.pkResultView = null;
        target.pkResultAnimView = null;
        target.pkInfoView = null;
        target.myAvatarView = null;
        target.myPKWinSignView = null;
        target.myNameView = null;
        target.myScoreView = null;
        target.rivalAvatarView = null;
        target.rivalPKWinSignView = null;
        target.rivalNameView = null;
        target.rivalScoreView = null;
        target.myRightCountView = null;
        target.myAnswerTimeView = null;
        target.rivalRightCountView = null;
        target.rivalAnswerTimeView = null;
        target.predictWaitTimeView = null;
        target.waitResultTipView = null;
        target.actionBtn = null;
        target.startPKBtn = null;
        target.solutionBar = null;
        target.solutionWrongView = null;
        target.solutionAllView = null;
        target.emptyContainer = null;
    }
}
