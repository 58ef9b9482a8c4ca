package com.vallenix.android.module.pay.activity.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.servant.R;

import unnamed.BuyPresenter;
import unnamed.OrderState;
import unnamed.PayBar;
import unnamed.PayContent;
import unnamed.PayParams;

/**
 * A dialog that buys one thing: the subclass's content (created into the content stub) chooses the
 * order, the pay bar at the bottom pays it through the pay presenter; the subclass hears when it is
 * paid. Its products belong to no course.
 */
public abstract class BaseBuyFragment extends FbDialogFragment {
    protected ViewStub payContentStub;
    protected PayBar payBar;
    protected PayParams payInfo;
    protected final OrderState orderState = new OrderState();
    protected BuyPresenter payPresenter;
    protected PayContent payContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payInfo = new PayParams(null);
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog(savedInstanceState);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.moment_buy_fragment, null);
        payContentStub = view.findViewById(R.id.pay_content_stub);
        payBar = new PayBar((ViewGroup) view.findViewById(R.id.pay_bar_container));
        payPresenter = new BuyPresenter(this, payInfo, payBar);
        dialog.setContentView(view);
        setupViews();
        payContent = createPayContent();
        return dialog;
    }

    /** Sets up the dialog's views once they are made; the subclass adds its own. */
    public void setupViews() {
    }

    /** Creates what the dialog sells into payContentStub. */
    public abstract PayContent createPayContent();

    /** The order is paid. */
    public abstract void onPaySuccess();

    public OrderState getOrderState() {
        return orderState;
    }
}
