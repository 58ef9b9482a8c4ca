package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.PayKeApis;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.huabei.view.coupon.CouponView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

/**
 * A pay sheet's coupon: each chosen product's price is asked again with the coupon picked (the
 * picker answers the coupon's id), and the row shows what it takes off.
 */
public class CouponPresenter {

    static final int REQUEST_COUPON = 1888;

    private final FbActivity activity;
    private final String bizType;
    private final BasePayHelper payHelper;
    private final CouponView couponView;

    public CouponPresenter(FbActivity activity, String bizType, BasePayHelper payHelper, CouponView couponView) {
        this.activity = activity;
        this.bizType = bizType;
        this.payHelper = payHelper;
        this.couponView = couponView;
        if (couponView != null) {
            couponView.setOnClickListener(v -> Router.getInstance().open(activity, new RouteRequest.Builder()
                    .path("/pay/coupons/select")
                    .param("kePrefix", bizType)
                    .requestCode(REQUEST_COUPON)
                    .build()));
        }
        payHelper.getProductInfo().observe(activity, product -> refreshPrice());
    }

    private void refreshPrice() {
        RequestOrder order = payHelper.createOrder();
        if (order == null) {
            return;
        }
        PayKeApis.create().priceInfo(order).subscribe(new ApiObserver<BaseRsp<DiscountInfo>>(activity) {
            @Override
            public void onSuccess(BaseRsp<DiscountInfo> rsp) {
                DiscountInfo discount = rsp.getData();
                payHelper.getDiscountInfo().setValue(discount);
                if (couponView != null && discount != null) {
                    couponView.render(payHelper.getCouponId(), order.getTotalFee(), discount.getPayFee());
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_COUPON || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        payHelper.setCouponId(data.getLongExtra("couponId", 0));
        refreshPrice();
    }
}
