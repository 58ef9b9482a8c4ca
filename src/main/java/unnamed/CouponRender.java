package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/** A pay screen's coupon row: a tap opens the coupon picker for the order; the picked coupon goes with it. */
public class CouponRender {
    private static final int REQUEST_COUPON = 642;

    private final LecturePayViewModel viewModel;
    private final TextView view;

    public CouponRender(Activity activity, String keCourse, LecturePayViewModel viewModel, View view) {
        this.viewModel = viewModel;
        this.view = (TextView) view;
        this.view.setText("选择优惠券");
        view.setOnClickListener(v -> Router.getInstance().open(activity, new RouteRequest.Builder()
                .path("/pay/coupons/select")
                .param("kePrefix", keCourse)
                .param("requestOrder", JsonUtils.toJson(viewModel.createRequestOrder()))
                .requestCode(REQUEST_COUPON)
                .build()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUPON && resultCode == Activity.RESULT_OK && data != null) {
            long couponId = data.getLongExtra("couponId", 0);
            viewModel.setCouponId(couponId);
            view.setText(couponId > 0 ? "已选优惠券" : "选择优惠券");
        }
    }
}
