/*
 * Payment fragment that reads a biz_context argument, builds a FocusPayContent from it with a
 * BuyPresenter, and on success broadcasts pay_focus_success and closes itself. The pay bar's two
 * buttons start a normal or alternate payment only once the inherited orderState reports ready,
 * and each started payment is logged.
 */
package com.vallenix.android.moment.question.pay.focus;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.module.pay.activity.base.BaseBuyFragment;

import unnamed.BuyPresenter;
import unnamed.FocusPayContent;
import unnamed.BroadcastHelper;
import unnamed.PayBar;
import unnamed.PayContent;
import unnamed.EventLogger;

public class FocusBuyFragment extends BaseBuyFragment {

    private String bizContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without an arguments bundle.
        bizContext = getArguments().getString("biz_context");
    }

    @Override
    public void onPaySuccess() {
        // Checked so no broadcast goes out from an activity that is closing or gone.
        if (getActivity() != null && !getActivity().isFinishing()) {
            BroadcastHelper.get(getActivity()).send(new Intent("pay_focus_success"));
        }
        if (!isDetached()) {
            // The state-loss variant lets closing still work if the success callback arrives after
            // state was saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public PayContent createPayContent() {
        FocusPayContent content = new FocusPayContent(bizContext);
        content.inflate(payContentStub);
        content.bind(this, new BuyPresenter(this, payInfo, payBar));
        return content;
    }


    @Override
    public void setupViews() {
        super.setupViews();

        payBar.setListener(new PayBar.Listener() {
            @Override
            public void onPayClick() {
                if(orderState.isReady()) {
                    payPresenter.pay(orderState.getRequest());
                    EventLogger.log(30060035L);
                }
            }

            @Override
            public void onAlternatePayClick() {
                if(orderState.isReady()) {
                    payPresenter.payAlternate(orderState.getRequest());
                    EventLogger.log(30060035L);
                }
            }
        });
    }

}
