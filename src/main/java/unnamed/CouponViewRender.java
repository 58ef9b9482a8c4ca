package unnamed;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.RequestOrder;

/** A buy sheet's coupon row: shown only where the order may take a coupon; a tap opens the picker. */
public final class CouponViewRender {

    private CouponViewRender() {
    }

    public static void render(View container, boolean enabled, DiscountInfo selected, CouponSelectHandler handler,
                              RequestOrder order, int requestCode) {
        if (container == null) {
            return;
        }
        container.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (container instanceof TextView) {
            ((TextView) container).setText(selected != null && selected.getUserCoupon() != null
                    ? "已用优惠券，实付" + PriceFormatter.format(selected.getPayFee()) + "元" : "选择优惠券");
        }
        container.setOnClickListener(enabled ? v -> handler.select(order, requestCode) : null);
    }
}
