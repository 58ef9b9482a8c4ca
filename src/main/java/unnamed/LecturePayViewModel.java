package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.PayKeApis;
import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.DiscountInfo;
import com.vallenix.android.module.pay.data.PreOrderInfoWrapper;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.data.UnPaidOrder;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * A lecture's pay screen data: the user's unpaid order of the lecture (null when there is none or
 * it can't be had) and the lecture's product (null when it can't be had). A VIP lecture's checkout
 * also keeps here what its order asks for (pre-order information, a signed agreement), the coupon
 * and invitation code chosen, and pays the order.
 */
public class LecturePayViewModel extends ViewModel {
    /** The content type of a lecture in an order. */
    private static final int CONTENT_TYPE_LECTURE = 0;

    interface Service {
        @POST("/android/{keCourse}/v3/orders/unpaid_order")
        Observable<BaseRsp<UnPaidOrder>> checkUnPaidOrder(@Path("keCourse") String keCourse, @Body RequestOrder requestOrder);

        @GET("/android/{keCourse}/v3/lectures/{lectureId}/product_info")
        Observable<BaseRsp<ProductInfo>> getProductInfo(@Path("keCourse") String keCourse, @Path("lectureId") long lectureId);
    }

    private final MutableLiveData<UnPaidOrder> unPaidOrderData = new MutableLiveData<>();
    private final MutableLiveData<ProductInfo> productInfoData = new MutableLiveData<>();

    public PreOrderInfoWrapper preOrderInfo;
    public boolean agreementSigned;
    public long signedAgreementId;
    private long couponId;
    private String invitationCode;

    private static Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class);
    }

    public MutableLiveData<UnPaidOrder> getUnPaidOrderData() {
        return unPaidOrderData;
    }

    public MutableLiveData<ProductInfo> getProductInfoData() {
        return productInfoData;
    }

    public void loadUnPaidOrder(String keCourse, long lectureId) {
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(lectureId);
        item.setContentType(CONTENT_TYPE_LECTURE);
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        service().checkUnPaidOrder(keCourse, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> unPaidOrderData.setValue(rsp.isSuccess() ? rsp.getData() : null),
                        e -> unPaidOrderData.setValue(null));
    }

    public void loadProductInfo(String keCourse, long lectureId) {
        service().getProductInfo(keCourse, lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> productInfoData.setValue(rsp.isSuccess() ? rsp.getData() : null),
                        e -> productInfoData.setValue(null));
    }

    public void setProductInfo(ProductInfo productInfo) {
        productInfoData.setValue(productInfo);
    }

    public MutableLiveData<ProductInfo> getProductInfo() {
        return productInfoData;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /** What ordering the product asks for; a refused answer is an error. */
    public Observable<PreOrderInfoWrapper> loadPreOrderInfo(String keCourse) {
        return PayKeApis.create().getPreOrderInfos(keCourse, createRequestOrder()).map(rsp -> {
            if (!rsp.isSuccess()) {
                throw new ApiException(rsp.getMsg());
            }
            return rsp.getData() != null ? rsp.getData() : new PreOrderInfoWrapper();
        });
    }

    /** Whether there is a product to pay and what its order asks for is known. */
    public boolean isPayable() {
        return productInfoData.getValue() != null && preOrderInfo != null;
    }

    /** The order of one of the product, with the chosen coupon and invitation code. */
    public RequestOrder createRequestOrder() {
        ProductInfo product = productInfoData.getValue();
        RequestOrder.Item item = new RequestOrder.Item();
        item.setProductId(product.getProductId());
        item.setContentType(product.getContentType());
        item.setQuantity(1);
        RequestOrder order = new RequestOrder();
        order.setContents(new ArrayList<>(Collections.singletonList(item)));
        order.setTotalFee(product.getPrice());
        order.setPayFee(product.getPayPrice());
        if (couponId > 0) {
            order.setCouponId(couponId);
        }
        if (invitationCode != null && !invitationCode.isEmpty()) {
            order.setInvitationCode(invitationCode);
        }
        return order;
    }

    /** Pays the order through the channel; without a callback of its own the screen closes once paid. */
    public void pay(FbActivity activity, String keCourse, RequestOrder order, PayApis.TradeChannel channel,
                    DiscountInfo.InstalmentInfo instalmentInfo, PayCallback callback) {
        new PayPresenter(activity, callback != null ? callback : new PayCallback(activity, keCourse, null, null))
                .pay(channel, order, instalmentInfo);
    }
}
