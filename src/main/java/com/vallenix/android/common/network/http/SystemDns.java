/*
 * Resolves names with the platform resolver, but for host names matching the service pattern it
 * probes the first two resolved addresses with an HTTP check request and keeps only the first that
 * answers with the expected body. Other names pass straight through to Dns.SYSTEM. Probes run one
 * after another on the calling thread, so a slow address can delay resolution by the client
 * timeouts, and if no probe succeeds the result is empty.
 */
package com.vallenix.android.common.network.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SystemDns implements Dns {
    /**
     * Matched against the whole host name: any run of lowercase letters, dots or '|' characters,
     * then "service.", then lowercase letters; "x.service.abc" matches, while "X.service.abc" and
     * "x1.service.abc" do not.
     */
    private static final String VALLENIX_HOST_PATTERN = "[a-z|.]*service\\.[a-z]+";
    /**
     * Exact body the check endpoint must return for an address to be accepted.
     */
    private static final String SERVER_CHECK_RESPONSE = "6b3f6de5";
    private static final int CACHE_TIME = 60 * 60;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = new ArrayList<>();
        if (isVallenixHost(hostname)) {
            // A name the platform cannot resolve throws UnknownHostException to the caller from
            // here.
            List<InetAddress> tmpInetAddressList = Dns.SYSTEM.lookup(hostname);
            // 只检测前2个地址，返回第一个校验通过的
            if (tmpInetAddressList.size() > 2) {
                tmpInetAddressList = tmpInetAddressList.subList(0, 2);
            }
            for (final InetAddress address: tmpInetAddressList) {
                try {
                    // A client per address with 3s connect and write and 5s read timeouts bounds
                    // each probe; Dns.SYSTEM keeps the probe away from any custom resolver on the
                    // shared client.
                    OkHttpClient okHttpClient = HttpClientInstance.
                            okHttpClient()
                            .newBuilder()
                            .connectTimeout(3, TimeUnit.SECONDS)
                            .writeTimeout(3, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .dns(Dns.SYSTEM)
                            .addNetworkInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Response originalResponse = chain.proceed(chain.request());
                                    // The cache header is forced only on a 200 with a known
                                    // non-empty length, so failed or unknown-length replies keep
                                    // their own cache headers.
                                    if (originalResponse.code() == 200 && originalResponse.body().contentLength() > 0) {
                                        originalResponse = originalResponse.newBuilder()
                                                .header("Cache-Control", "max-age=" + CACHE_TIME)
                                                .build();
                                    }
                                    return originalResponse;
                                }
                            })
                            .build();

                    Request request = new Request.Builder()
                            .url(vallenixIpTestUrl(address.getHostAddress()))
                            .build();

                    Response response = okHttpClient.newCall(request).execute();
                    try {
                        if (checkResponse(response)) {
                            inetAddressList.add(address);
                            // Stopping at the first accepted address means the result holds at
                            // most one entry.
                            break;
                        }
                    } finally {
                        // Closing in finally releases the connection even when the check fails; a
                        // body already read by string() can be closed again.
                        response.body().close();
                    }
                } catch (IOException e) {
                    // A connect or read failure on one address is logged and the loop moves on to
                    // the next.
                    e.printStackTrace();
                }
            }
        } else {
            // Names outside the pattern are not probed, so every platform address is returned and
            // resolution errors propagate.
            inetAddressList.addAll(Dns.SYSTEM.lookup(hostname));
        }
        return inetAddressList;
    }

    private boolean isVallenixHost(String hostName) {
        return hostName.matches(VALLENIX_HOST_PATTERN);
    }

    private String vallenixIpTestUrl(String ip) {
        return String.format("http://%s/dns_checking", ip);
    }

    private boolean checkResponse(Response response) {
        boolean success = false;
        try {
            // A reply with unknown length (-1) is rejected even if its body would match, and the
            // body is read only after the status and length checks pass.
            if (response.code() == 200
                    && response.body().contentLength() > 0
                    && response.body().string().equals(SERVER_CHECK_RESPONSE)) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
