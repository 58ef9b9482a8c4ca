package unnamed;

import com.vallenix.android.business.pay.PayApis;
import com.vallenix.android.business.pay.data.PayOrder;
import com.vallenix.android.module.pay.data.RequestOrder;
import com.vallenix.android.network.api2.data.Response;
import com.vallenix.android.network.api2.exception.ApiFailException;

import io.reactivex.Observable;

/** Orders paid with the user's points (the server takes the points and the order is paid at once); an instance holds the course prefix whose channels pay. */
public final class PayApi {
    /** The channel of an order paid with points. */
    public static final String CHANNEL_POINTS = "points";

    private final String kePrefix;

    /** The pay channels of one course prefix ("gwy"...). */
    public PayApi(String kePrefix) {
        this.kePrefix = kePrefix;
    }

    public String getKePrefix() {
        return kePrefix;
    }

    /** The order made and paid; a refusal (too few points...) fails with ApiFailException and the server's message. */
    public static Observable<PayOrder> createOrder(RequestOrder order, String kePrefix) {
        return PayApis.getService().createOrder(CHANNEL_POINTS, order).map(rsp -> {
            if (!rsp.isSuccess()) {
                throw new ApiFailException(new Response(rsp.getCode(), rsp.getMsg()));
            }
            return rsp.getData();
        });
    }
}
