package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/**
 * The pay bar at the bottom of a pay screen: the price and two pay buttons, the main channel
 * (Alipay) and the secondary one (WeChat). While a payment runs the buttons are off.
 */
public class PayBar {

    /** What the bar's buttons do. */
    public interface PayBarTopListener {
        void onPay();

        void onSecondaryPay();
    }

    /** The same two buttons under the names a buy fragment uses: pay, and pay the alternate way. */
    public interface Listener {
        void onPayClick();

        void onAlternatePayClick();
    }

    private final View view;
    private PayBarTopListener listener;

    public PayBar(ViewGroup root) {
        view = LayoutInflater.from(root.getContext()).inflate(R.layout.pay_bar, root, false);
        root.addView(view);
        view.findViewById(R.id.pay_bar_pay).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPay();
            }
        });
        view.findViewById(R.id.pay_bar_secondary).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSecondaryPay();
            }
        });
    }

    public void setPayListener(PayBarTopListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        setPayListener(listener == null ? null : new PayBarTopListener() {
            @Override
            public void onPay() {
                listener.onPayClick();
            }

            @Override
            public void onSecondaryPay() {
                listener.onAlternatePayClick();
            }
        });
    }

    /** The price to pay, in yuan. */
    public void setPrice(float price) {
        ((TextView) view.findViewById(R.id.pay_bar_price)).setText("￥" + PriceFormatter.format(price));
    }

    /** Whether a payment is running: the buttons are off meanwhile. */
    public void update(boolean paying) {
        view.findViewById(R.id.pay_bar_pay).setEnabled(!paying);
        view.findViewById(R.id.pay_bar_secondary).setEnabled(!paying);
    }

    public View getView() {
        return view;
    }
}
