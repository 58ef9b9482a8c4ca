package unnamed;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.pay.data.RequestOrder;

/** Opens the coupon picker for an order of a course; the picked coupon comes back to the fragment. */
public class CouponSelectHandler {

    private final FbFragment fragment;
    private final String kePrefix;
    private final PayChannelPanel channelPanel;

    public CouponSelectHandler(FbFragment fragment, String kePrefix, PayChannelPanel channelPanel) {
        this.fragment = fragment;
        this.kePrefix = kePrefix;
        this.channelPanel = channelPanel;
    }

    public void select(RequestOrder order, int requestCode) {
        Router.getInstance().open(fragment, new RouteRequest.Builder()
                .path("/pay/coupons/select")
                .param("kePrefix", kePrefix)
                .param("requestOrder", JsonUtils.toJson(order))
                .requestCode(requestCode)
                .build());
    }
}
