package unnamed;

import com.vallenix.android.training_camp.home.trial.TrialCoupon;

/** A trial coupon as one line of text ("领取N元优惠券"); none gives the plain renewal text. */
public class CouponFormatter {

    public static String format(TrialCoupon coupon) {
        if (coupon == null || !coupon.isAvailable()) {
            return "立即续费";
        }
        return "领取" + coupon.getAmount() + "元优惠券";
    }
}
