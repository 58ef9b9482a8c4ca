package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pay panel that pops over a buy sheet's frame: the price and the two pay buttons (Alipay, and
 * WeChat as the alternate). Hidden until shown.
 */
public class PopWebViewHelper {

    /** What the panel's buttons do. */
    public interface Callback {
        void onPay();

        void onAltPay();
    }

    private final ViewGroup frame;
    private final PayBar payBar;
    private Callback callback;

    public PopWebViewHelper(ViewGroup frame) {
        this.frame = frame;
        payBar = new PayBar(frame);
        payBar.setListener(new PayBar.Listener() {
            @Override
            public void onPayClick() {
                if (callback != null) {
                    callback.onPay();
                }
            }

            @Override
            public void onAlternatePayClick() {
                if (callback != null) {
                    callback.onAltPay();
                }
            }
        });
        frame.setVisibility(View.GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPrice(float price) {
        payBar.setPrice(price);
    }

    public void show() {
        frame.setVisibility(View.VISIBLE);
    }
}
