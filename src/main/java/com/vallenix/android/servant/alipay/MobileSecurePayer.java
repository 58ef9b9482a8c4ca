package com.vallenix.android.servant.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands an order to the Alipay client and posts its answer to the screen's handler: a message
 * {@code what} whose obj is the client's result text,
 * {@code resultStatus={code};memo={text};result={text}}.
 */
public class MobileSecurePayer {

    /**
     * Starts the payment of {@code orderInfo} off the main thread; true when the order was handed
     * on (the answer then comes through {@code handler}).
     */
    public boolean pay(final String orderInfo, final Handler handler, final int what, final Activity activity) {
        if (orderInfo == null || handler == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = handler.obtainMessage(what, "resultStatus={" + result.get("resultStatus")
                        + "};memo={" + result.get("memo") + "};result={" + result.get("result") + "}");
                handler.sendMessage(msg);
            }
        }).start();
        return true;
    }
}
