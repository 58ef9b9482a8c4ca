/*
 * Sends one statistics record about a live room to a log-collection endpoint, without waiting for
 * the result. reportStatistics builds the JSON payload with buildStatisticsJson and posts it
 * through a service from createApi. buildStatisticsJson nests the fields from
 * buildClientMessageInfo and buildClientBasicInfo under clientMessage. The storage host is
 * resolved to an IP while the payload is built, so building the payload can block on DNS.
 */
package com.vallenix.android.module.video.api;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.common.FbAppConfig;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.UserSession;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.CourseConfig;
import unnamed.JsonUtils;
import unnamed.HttpDnsResolver;
import unnamed.RetrofitFactory;
import unnamed.SchedulerProvider;
import unnamed.UrlScheme;

public interface VideoStatisticsApi {

    /**
     * Builds a new Retrofit service on each call. The base URL is the current scheme plus the test
     * or production log host, read from FbAppConfig at call time.
     */
    public static VideoStatisticsApi createApi() {
        String prefix = FbAppConfig.getInstance().isTestEnv() ? "log.test-provider.example" : "log.provider.example";
        String host = UrlScheme.getScheme() + prefix;
        return RetrofitFactory.getInstance().createService(host, VideoStatisticsApi.class);
    }

    public static void reportStatistics(int dataType, long roomId, String dataName, String storageIp) {
        // The payload is built on the io scheduler, so any DNS lookup inside it stays off the
        // calling thread.
        // Fire-and-forget: nothing reads the response and nothing waits for it.
        Observable.fromCallable(() -> buildStatisticsJson(dataType, roomId, dataName, storageIp))
                .flatMap(data -> VideoStatisticsApi.createApi().postStatistics(data))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.main())
                .subscribe(body -> body.close(), throwable -> throwable.printStackTrace());
    }

    /**
     * The result has the shape {"clientMessage": {"messageType": 3, "clientBasicInfo": {...},
     * "clientMessageInfo": {...}}}. Raw maps are used, so Gson serializes each value as whatever
     * type was put in.
     */
    static String buildStatisticsJson(int dataType, long roomId, String dataName, String storageIp) {
        Map clientMessageInfo = buildClientMessageInfo(dataType, roomId, dataName, storageIp);
        Map clientMessage = new HashMap();
        clientMessage.put("messageType", 3);
        clientMessage.put("clientBasicInfo", buildClientBasicInfo());
        clientMessage.put("clientMessageInfo", clientMessageInfo);
        Map result = new HashMap();
        result.put("clientMessage", clientMessage);
        return JsonUtils.getGson().toJson(result);
    }

    static Map buildClientBasicInfo() {
        Map clientBasicInfo = new HashMap();
        clientBasicInfo.put("networkType", getNetworkType());
        clientBasicInfo.put("deviceType", 2);
        clientBasicInfo.put("appVersion", FbAppConfig.getInstance().getVersionName());
        return clientBasicInfo;
    }

    static HashMap buildClientMessageInfo(int dataType, long roomId, String dataName, String storageIp) {
        HashMap clientMessageInfo = new HashMap();
        clientMessageInfo.put("roomId", roomId);
        clientMessageInfo.put("dataName", dataName);
        clientMessageInfo.put("dataType", dataType);
        // Stays empty when the URL is malformed, the host is unknown or the lookup returns
        // nothing. Those two exceptions are only logged, so the report is still sent.
        String ip = "";
        try {
            String host = new URL(storageIp).getHost();
            List<InetAddress> lookup;
            // CourseConfig decides for each URL whether the HTTP DNS resolver or OkHttp's system
            // DNS is used.
            if (CourseConfig.shouldUseHttpDns(storageIp)) {
                lookup = HttpDnsResolver.INSTANCE.lookup(host);
            } else {
                lookup = Dns.SYSTEM.lookup(host);
            }
            if (lookup != null && lookup.size() > 0) {
                ip = lookup.get(0).getHostAddress();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        clientMessageInfo.put("storageIpAddr", ip);
        clientMessageInfo.put("userId", UserSession.getInstance().getUserId());
        clientMessageInfo.put("statusCode", -1);
        return clientMessageInfo;
    }

    /**
     * Maps the NetworkUtils type to the code sent as networkType: Wi-Fi gives 3, 4G gives 1, 3G
     * gives 2, and any other value, such as 2G or no network, gives 5.
     */
    static int getNetworkType() {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI:
                return 3;
            case NETWORK_4G:
                return 1;
            case NETWORK_3G:
                return 2;
            default:
                return 5;
        }
    }

    /**
     * Sends the payload form-encoded under the key data. The caller must close the returned
     * ResponseBody, as reportStatistics does.
     */
    @FormUrlEncoded
    @POST("logcollector/liveinfo")
    Observable<ResponseBody> postStatistics(@Field("data") String data);
}
