/*
 * Handles the buttons of the purchase prompt built by MemberCheckObserver, reading the fragment
 * and question through that observer. The positive button routes to the membership pay page. The
 * negative button opens the question detail anyway, the same path a qualifying user takes. Cancel
 * and dismiss defer to AlertDefaultCallbacks2.
 */
package com.vallenix.android.ti.search.home;

import com.vallenix.android.app.ui.dialog.AlertDialog;

import unnamed.AlertDefaultCallbacks2;
import unnamed.RouteRequest;
import unnamed.Router;

public class PayDialogListener implements AlertDialog.Listener {
    public final MemberCheckObserver observer;

    public PayDialogListener(MemberCheckObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPositiveClick() {
        // 购买
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.path("/member/pay");
        builder.param("tiCourse", "shenlun");
        // The question id ends the source tag, so question id 42 gives dtpg_practice_shenlun_42.
        builder.param("fb_source", String.format("%s_%s_%s", "dtpg_practice", "shenlun", observer.question.questionId));
        RouteRequest request = builder.build();
        Router.getInstance().open(observer.fragment.getFbActivity(), request);
    }

    @Override
    public void onNegativeClick() {
        SearchQuestionFragment.navigateToQuestion(observer.fragment, observer.question);
    }

    @Override
    public void onCancel() {
        AlertDefaultCallbacks2.onCancel(this);
    }

    @Override
    public void onDismiss() {
        AlertDefaultCallbacks2.onDismiss(this);
    }
}
