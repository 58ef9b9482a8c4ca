package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.RequestOrder;

import java.util.function.Consumer;

/**
 * What a pay sheet's presenters share: the chosen product, its price after discounts, the coupon
 * the user picked (0: none), and how the order is paid.
 */
public abstract class BasePayHelper {

    private long couponId;

    public abstract MutableLiveData<DiscountInfo> getDiscountInfo();

    public abstract MutableLiveData<ProductInfo> getProductInfo();

    public abstract boolean hasProductInfo();

    public abstract void pay(FbActivity activity, String bizType, RequestOrder order, PayApis.TradeChannel channel,
                             DiscountInfo.InstalmentInfo instalmentInfo, Consumer<Integer> paySuccessAction);

    public void setProductInfo(ProductInfo productInfo) {
        getProductInfo().setValue(productInfo);
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /** An order of the chosen product with the chosen coupon; null before a product is chosen. */
    public RequestOrder createOrder() {
        if (!hasProductInfo()) {
            return null;
        }
        RequestOrder order = OrderUtils.createRequestOrder(getProductInfo().getValue());
        if (couponId != 0) {
            order.setCouponId(couponId);
        }
        DiscountInfo discount = getDiscountInfo().getValue();
        if (discount != null) {
            order.setPayFee(discount.getPayFee());
        }
        return order;
    }
}
