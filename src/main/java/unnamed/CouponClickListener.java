package unnamed;

import com.vallenix.android.module.wallet.coupon.data.ExchangeCoupon;

/** Told when a coupon card of {@link CouponAdapter} is picked. */
public interface CouponClickListener {
    void onClickCoupon(ExchangeCoupon coupon);
}
