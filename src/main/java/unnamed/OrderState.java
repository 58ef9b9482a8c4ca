package unnamed;

import com.vallenix.android.module.pay.data.RequestOrder;

/** The order a buy dialog will pay: ready once its content has chosen what to buy. */
public class OrderState {
    private RequestOrder request;

    public void setRequest(RequestOrder request) {
        this.request = request;
    }

    public boolean isReady() {
        return request != null;
    }

    public RequestOrder getRequest() {
        return request;
    }
}
