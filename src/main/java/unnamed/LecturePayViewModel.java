package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.module.pay.activity.base_new.ProductInfo;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.module.pay.data.UnPaidOrder;
import com.vallenix.android.retrofit.data.BaseRsp;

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
 * it can't be had) and the lecture's product (null when it can't be had).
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
}
