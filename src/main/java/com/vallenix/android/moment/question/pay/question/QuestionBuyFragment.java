/*
 * Shows the purchase sheet for a paid question, using the replier id and business context passed
 * in its arguments. createPayContent builds a QuestionBuyPresenter over the shared pay stub, pay
 * info and pay bar. setupViews routes both pay-bar buttons to the payment presenter. On a
 * successful payment the fragment broadcasts "pay_question_success" and closes itself.
 */
package com.vallenix.android.moment.question.pay.question;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.module.pay.activity.base.BaseBuyFragment;

import unnamed.BroadcastHelper;
import unnamed.BuyPresenter;
import unnamed.EventLogger;
import unnamed.PayBar;
import unnamed.PayContent;
import unnamed.QuestionBuyPresenter;

public class QuestionBuyFragment extends BaseBuyFragment{
    private long replierId;
    private String bizContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here or this call throws. A missing "replier_id"
        // reads as 0 and a missing "biz_context" reads as null.
        replierId = getArguments().getLong("replier_id");
        bizContext = getArguments().getString("biz_context");
    }

    @Override
    public void onPaySuccess() {
        // The broadcast needs a live host activity, so it is skipped when the activity is gone or
        // finishing. dismiss() still runs in every case.
        if (getActivity() != null && !getActivity().isFinishing()) {
            BroadcastHelper.get(getActivity()).send(new Intent("pay_question_success"));
        }
        dismiss();
    }

    @Override
    public PayContent createPayContent() {
        QuestionBuyPresenter buyPresenter = new QuestionBuyPresenter(replierId, bizContext);
        // The stub is handed over before attach so the presenter already has it when it is
        // attached to this fragment and the BuyPresenter.
        buyPresenter.setPayContentStub(payContentStub);
        buyPresenter.attach(this, new BuyPresenter(this, payInfo, payBar));
        return buyPresenter;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        payBar.setListener(new PayBar.Listener() {
            @Override
            public void onPayClick() {
                // Clicks made before the order state is ready do nothing. The event is logged only
                // after a pay request has been sent.
                if (orderState.isReady()) {
                    payPresenter.pay(orderState.getRequest());
                    EventLogger.log(30060015L);
                }
            }

            @Override
            public void onAlternatePayClick() {
                // Same guard as the main button, and it logs the same event id, so the log does
                // not tell the two buttons apart.
                if (orderState.isReady()) {
                    payPresenter.payAlternate(orderState.getRequest());
                    EventLogger.log(30060015L);
                }
            }
        });
    }
}
