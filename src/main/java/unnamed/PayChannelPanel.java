package unnamed;

import android.app.AlertDialog;
import android.view.View;

/** The pay channel choice of a buy sheet: Alipay or WeChat, asked over the sheet's content. */
public class PayChannelPanel {

    public interface Listener {
        void onAlipaySelected();

        void onWeixinSelected();
    }

    private final View anchor;
    private Listener listener;

    public PayChannelPanel(View anchor) {
        this.anchor = anchor;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(anchor.getContext())
                .setTitle("选择支付方式")
                .setItems(new String[]{"支付宝", "微信"}, (dialog, which) -> {
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onAlipaySelected();
                    } else {
                        listener.onWeixinSelected();
                    }
                })
                .show();
    }

    public static String formatPrice(float yuan) {
        return PriceFormatter.format(yuan);
    }
}
