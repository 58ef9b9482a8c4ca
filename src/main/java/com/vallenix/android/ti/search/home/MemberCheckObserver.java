/*
 * Decides, after an essay-membership request, whether a tapped question opens at once or the user
 * is first offered a purchase. The fragment shows a progress dialog before subscribing this
 * observer, so both outcomes dismiss it first. When the request succeeds without qualifying, an
 * alert offers buying or practising. PayDialogListener handles its buttons through this observer's
 * public fragment and question.
 */
package com.vallenix.android.ti.search.home;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.search.model.Question;

import androidx.lifecycle.LifecycleOwner;

public class MemberCheckObserver extends ApiObserverNew<EssayMemberWithCount> {
    public final SearchQuestionFragment fragment;
    public final Question question;

    public MemberCheckObserver(SearchQuestionFragment fragment, LifecycleOwner host, Question question) {
        super(host);
        this.fragment = fragment;
        this.question = question;
    }

    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
        this.fragment.getDialogManager().dismissProgress();
    }

    @Override
    public void onSuccess(EssayMemberWithCount memberWithCount) {
        this.fragment.getDialogManager().dismissProgress();
        // Either condition is enough. A non-member with a count of 1 opens the question directly,
        // and so does a member with a count of 0.
        if (memberWithCount.uniUser.getSingleCorrectCount() > 0 || memberWithCount.isMember) {
            SearchQuestionFragment.navigateToQuestion(this.fragment, this.question);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getFbActivity());
            builder.dialogManager(fragment.getFbActivity().getActivityDialogManager());
            builder.message(fragment.getString(R.string.ti_please_buy_shenlun_question));
            builder.positiveButton(fragment.getString(R.string.ti_go_buy));
            builder.negativeButton(fragment.getString(R.string.ti_go_practice));
            builder.listener(new PayDialogListener(this));
            builder.build().show();
        }
    }
}
