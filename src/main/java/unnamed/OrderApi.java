package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.business.pay.data.PayOrder;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.network.api2.data.Response;
import com.vallenix.android.network.api2.exception.ApiFailException;

import io.reactivex.Observable;

/** Makes an order that needs no pay channel (a free one, such as a membership's free trial). */
public final class OrderApi {

    private OrderApi() {
    }

    public static Observable<PayOrder> createOrder(RequestOrder order, String keCourse) {
        return PayApis.getService().createOrder(null, order).map(rsp -> {
            if (!rsp.isSuccess() || rsp.getData() == null) {
                throw new ApiFailException(new Response(rsp.getCode(), rsp.getMsg()));
            }
            return rsp.getData();
        });
    }
}
