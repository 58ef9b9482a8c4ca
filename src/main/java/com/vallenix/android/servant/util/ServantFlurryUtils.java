/*
 * Sends analytics events to Flurry, each with a small string map of parameters. Pay outcomes go
 * through one private helper, so both the success path and the failure paths log the same "pay"
 * event, and failures also add a separate error event.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.ExceptionUtils;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class ServantFlurryUtils {

    /**
     * Labels meant for logHomeButtonClicked, sent as the "button" parameter value.
     */
    public static final String HOME_BUTTON_CONTINUE = "继续上次练习";
    public static final String HOME_BUTTON_HISTORY = "练习历史";
    public static final String HOME_BUTTON_PAPER = "真题模考";
    public static final String HOME_BUTTON_QUICK = "快速练习";
    public static final String HOME_BUTTON_REPORT = "评估报告";
    public static final String HOME_BUTTON_RUSH = "考前冲刺";
    public static final String HOME_BUTTON_SCAN = "扫描答题卡";
    public static final String HOME_BUTTON_SUBJECT = "专项练习";
    public static final String HOME_BUTTON_USER_CENTER = "个人中心";

    public static void logHomeButtonClicked(String name) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("button", name);
        FlurryAgent.logEvent("HomeButtonClicked", param);
    }

    public static void logSettingAnswerMode(boolean auto) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("mode", auto ? "auto" : "swipe");
        FlurryAgent.logEvent("SettingAnswerMode", param);
    }

    /**
     * Two events are logged: one carrying the outcome and a bare "scan" event without parameters.
     */
    public static void logScanEvent(boolean success) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("result", success ? "success" : "failed");
        FlurryAgent.logEvent("scanResult", param);
        FlurryAgent.logEvent("scan");
    }

    public static void logPaySuccess() {
        logPayResult(true);
    }

    private static void logPayResult(boolean success) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("result", success ? "success" : "failed");
        FlurryAgent.logEvent("pay", parameter);
    }

    /**
     * The throwable is turned into a string by ExceptionUtils and then handled by the String
     * overload.
     */
    public static void logPayFailed(Throwable e) {
        logPayFailed(ExceptionUtils.dumpSortly(e));
    }

    /**
     * One failure produces two events: "payFailed" carrying the error text, then "pay" with result
     * "failed".
     */
    public static void logPayFailed(String error) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("error", error);
        FlurryAgent.logEvent("payFailed", param);

        logPayResult(false);
    }
}
