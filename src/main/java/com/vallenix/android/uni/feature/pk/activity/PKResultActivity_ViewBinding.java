package com.vallenix.android.uni.feature.pk.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.opensource.svgaplayer.SVGAImageView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.servant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** Binds the view fields of {@link PKResultActivity} from its layout by id, and clears them in unbind(). */
public class PKResultActivity_ViewBinding implements Unbinder {
    private PKResultActivity target;

    @UiThread
    public PKResultActivity_ViewBinding(PKResultActivity target, View source) {
        this.target = target;

        target.whiteBackBtn = Utils.findRequiredViewAsType(source, R.id.white_back_btn, "field 'whiteBackBtn'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.pkResultAnimView = Utils.findRequiredViewAsType(source, R.id.pk_result_anim, "field 'pkResultAnimView'", SVGAImageView.class);
        target.pkResultView = Utils.findRequiredViewAsType(source, R.id.pk_result, "field 'pkResultView'", ImageView.class);
        target.pkInfoView = Utils.findRequiredViewAsType(source, R.id.pk_info, "field 'pkInfoView'", TextView.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
        target.myPKWinSignView = Utils.findRequiredViewAsType(source, R.id.my_pk_win_sign, "field 'myPKWinSignView'", ImageView.class);
        target.myAvatarView = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatarView'", ImageView.class);
        target.myNameView = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myNameView'", TextView.class);
        target.myScoreView = Utils.findRequiredViewAsType(source, R.id.my_score, "field 'myScoreView'", MagicIntView.class);
        target.myRightCountView = Utils.findRequiredViewAsType(source, R.id.my_right_count, "field 'myRightCountView'", TextView.class);
        target.myAnswerTimeView = Utils.findRequiredViewAsType(source, R.id.my_answer_time, "field 'myAnswerTimeView'", TextView.class);
        target.rivalPKWinSignView = Utils.findRequiredViewAsType(source, R.id.rival_pk_win_sign, "field 'rivalPKWinSignView'", ImageView.class);
        target.rivalAvatarView = Utils.findRequiredViewAsType(source, R.id.rival_avatar, "field 'rivalAvatarView'", ImageView.class);
        target.rivalNameView = Utils.findRequiredViewAsType(source, R.id.rival_name, "field 'rivalNameView'", TextView.class);
        target.rivalScoreView = Utils.findRequiredViewAsType(source, R.id.rival_score, "field 'rivalScoreView'", MagicIntView.class);
        target.rivalRightCountView = Utils.findRequiredViewAsType(source, R.id.rival_right_count, "field 'rivalRightCountView'", TextView.class);
        target.rivalAnswerTimeView = Utils.findRequiredViewAsType(source, R.id.rival_answer_time, "field 'rivalAnswerTimeView'", TextView.class);
        target.solutionBar = Utils.findRequiredViewAsType(source, R.id.solution_bar, "field 'solutionBar'", ConstraintLayout.class);
        target.solutionWrongView = Utils.findRequiredViewAsType(source, R.id.solution_wrong, "field 'solutionWrongView'", TextView.class);
        target.solutionAllView = Utils.findRequiredViewAsType(source, R.id.solution_all, "field 'solutionAllView'", TextView.class);
        target.startPKBtn = Utils.findRequiredViewAsType(source, R.id.start_pk_btn, "field 'startPKBtn'", TextView.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", TextView.class);
        target.predictWaitTimeView = Utils.findRequiredViewAsType(source, R.id.predict_wait_time, "field 'predictWaitTimeView'", TextView.class);
        target.waitResultTipView = Utils.findRequiredViewAsType(source, R.id.wait_result_tip, "field 'waitResultTipView'", TextView.class);
    }

    @Override
    public void unbind() {
        PKResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.whiteBackBtn = null;
        target.scrollView = null;
        target.pkResultAnimView = null;
        target.pkResultView = null;
        target.pkInfoView = null;
        target.emptyContainer = null;
        target.myPKWinSignView = null;
        target.myAvatarView = null;
        target.myNameView = null;
        target.myScoreView = null;
        target.myRightCountView = null;
        target.myAnswerTimeView = null;
        target.rivalPKWinSignView = null;
        target.rivalAvatarView = null;
        target.rivalNameView = null;
        target.rivalScoreView = null;
        target.rivalRightCountView = null;
        target.rivalAnswerTimeView = null;
        target.solutionBar = null;
        target.solutionWrongView = null;
        target.solutionAllView = null;
        target.startPKBtn = null;
        target.shareBtn = null;
        target.actionBtn = null;
        target.predictWaitTimeView = null;
        target.waitResultTipView = null;
    }
}
