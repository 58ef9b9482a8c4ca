// Stand-in for the Alipay payment SDK (a billing service; not rebuilt). Alipay is never reached
// here: every payment is answered "not paid" (the user cancelled), as the SDK answers when the
// buyer leaves the cashier. Only a test's own call (setResultStatus) may give another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Takes one payment for an order the server signed. */
public class PayTask {
    /** Alipay's status for a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "6001";

    private static volatile String resultStatus = RESULT_CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Pays; blocks until the cashier answers, so it is called off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", RESULT_CANCELLED.equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }
}
