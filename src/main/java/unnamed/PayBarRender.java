package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.servant.R;

/** A pay screen's bottom bar: the product's price and one pay button (the channel is chosen above it). */
public class PayBarRender {
    private final PayBar payBar;

    public PayBarRender(LifecycleOwner owner, LecturePayViewModel viewModel, View container) {
        payBar = new PayBar((ViewGroup) container);
        payBar.getView().findViewById(R.id.pay_bar_secondary).setVisibility(View.GONE);
        ((TextView) payBar.getView().findViewById(R.id.pay_bar_pay)).setText("立即支付");
        viewModel.getProductInfo().observe(owner, product -> {
            if (product != null) {
                payBar.setPrice(product.getPayPrice());
            }
        });
    }

    public void setPayClickListener(View.OnClickListener listener) {
        payBar.setPayListener(new PayBar.PayBarTopListener() {
            @Override
            public void onPay() {
                listener.onClick(payBar.getView());
            }

            @Override
            public void onSecondaryPay() {
            }
        });
    }
}
