/*
 * Sends one HTTP request per call through OkHttp and turns the reply into a typed Result for the
 * caller. The URL comes from baseUrl plus the form, gets shared query parameters unless it is a
 * CDN address, and gets cookies before it is sent. call() runs asynchronously and reports back
 * through ApiCallback; syncCall() blocks and also returns or throws. A non-null cached result
 * skips the network. Each reply goes through interceptors and then the subclass decoder, and
 * errors go through a chain of handlers that ends in onFailed. Callback steps go through notify(),
 * which also controls the loading dialog and request-manager registration.
 */
package com.vallenix.android.common.network.api;

import android.os.Build;
import android.text.TextUtils;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.NetworkNotAvailableException;
import com.vallenix.android.common.exception.OutOfMemoryException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.api.interceptor.IApiInterceptor;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.common.network.http.CdnDns;
import com.vallenix.android.common.network.http.HttpClientInstance;
import com.vallenix.android.common.singleton.FbSingletonFactory;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.FbStatistics;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.common.util.UrlUtils;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 后台服务通信基类.
 * 
 */
public abstract class AbstractApi<Form extends IForm, Result> implements IServerApi<Result> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");
    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");

    private static final String TAG = "http";
    /**
     * Upper bounds in milliseconds for the timing buckets in statisticsTimeStep, checked in
     * ascending order.
     */
    private static int[] TIME_STEP = new int[]{100, 500, 1000, 3000, 5000, 10 * 1000, 20 * 1000, 30 * 1000, 60 * 1000};

    /**
     * Sent as the av query parameter by onPreProcessUrl, and keApiVersion as kav.
     */
    private static final int apiVersion = 3;
    private static final int keApiVersion = 1;

    protected final Form form;

    protected final String baseUrl;
    private ApiCallback<Result> callback;
    /**
     * Held weakly so a pending request does not keep the activity alive. Once it is set, notify()
     * sends callback steps to the main thread and drops them if the activity is gone.
     */
    private WeakReference<FbActivity> activityRef;
    private Class<? extends FbDialogFragment> dialogClass;

    /**
     * Consulted in insertion order by decodeResponse; the first non-null result wins.
     */
    private List<IApiInterceptor<Result>> interceptors;

    /**
     * Memoized by getUrl, so the URL is built from the form only once per instance.
     */
    private String entireUrl;

    /**
     * Only the most recent Call survives here; starting another request on the same instance
     * replaces it, and cancel() acts only on that latest one.
     */
    private Call call;
    /**
     * Set by cancel() and not reset anywhere in this class, so every later async reply on this
     * instance is also ignored, apart from the onFinish in finally.
     */
    private boolean isAborted = false;

    protected AbstractApi(String baseUrl, Form form) {
        this(baseUrl, form, null);
    }

    protected AbstractApi(String baseUrl, Form form, ApiCallback<Result> callback) {
        this.form = form;
        this.baseUrl = baseUrl;
        this.callback = callback;
        // This overridable method runs from the constructor, before any subclass field
        // initializers, so an override must not depend on subclass instance state.
        this.dialogClass = getLoadingDialogClass();

        interceptors = new ArrayList<IApiInterceptor<Result>>();
    }

    /**
     * 允许添加多个拦截器
     * 
     * @param interceptor
     */
    public void addInterceptor(IApiInterceptor interceptor) {
        // Duplicates are detected with equals() and skipped, so adding the same interceptor twice
        // does not make it decode twice.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(IApiInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    public String getUrl() {
        // Built by UrlUtils.buildUrl, not by the request path in onCreateRequest; onFailed uses
        // this value to report the failing address.
        if (TextUtils.isEmpty(entireUrl)) {
            entireUrl = UrlUtils.buildUrl(baseUrl, form);
        }
        return entireUrl;
    }

    public ApiCallback<Result> getCallback() {
        return callback;
    }

    public void setCallback(ApiCallback<Result> callback) {
        this.callback = callback;
    }

    @Override
    public void call(FbActivity activity) {
        call(activity, false);
    }

    /**
     * A null activity leaves any earlier activityRef in place; with no ref at all, every callback
     * step runs inline on whatever thread reaches it.
     */
    public void call(FbActivity activity, boolean forceNetwork) {
        long startTime = System.currentTimeMillis();
        if (activity != null) {
            this.activityRef = new WeakReference<FbActivity>(activity);
        }
        // On a cache hit only onSuccess and onFinish are delivered; onStart is never called, so no
        // loading dialog is shown and no request is sent.
        if (!forceNetwork) {
            final Result cachedResult = getCachedResultWithTryCatch();
            if (cachedResult != null) {
                // use cache
                notify(new Runnable() {

                    @Override
                    public void run() {
                        onSuccess(cachedResult);
                        onFinish();
                    }
                });
                return;
            }
        }
        // no cache
        getStatistics().event("fb_dev_network", "request", "");

        // onPreProcess registers this API with the activity's request manager, and onFinish
        // unregisters it later, so the two must stay paired.
        Request.Builder requestBuilder = onCreateRequest();
        requestBuilder = onPreProcess(requestBuilder);

        // The Call is stored before enqueue so that cancel() can reach it while the request is
        // running.
        call = getOkHttpClient(forceNetwork).newCall(requestBuilder.build());
        notify(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
        L.d(TAG, "http start: " + baseUrl);
        // Both callbacks run on an OkHttp worker thread, so decoding, post-processing and
        // afterDecode happen off the main thread; only the notify() steps move to the main thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                try {
                    if (isAborted) {  // 请求被主动取消
                        return;
                    }
                    getStatistics().event("fb_dev_network", "net_exception", e.getClass().getSimpleName());
                    // Inside this anonymous Callback, a plain notify(...) would resolve to
                    // Object.notify() and fail to compile, so the outer instance must be named.
                    AbstractApi.this.notify(new Runnable() {
                        @Override
                        public void run() {
                            final ApiException ex = new ApiException(e);
                            onApiException(ex);
                        }
                    });

                } finally {
                    // This runs even when the aborted check returns early, so an aborted request
                    // still gets onFinish, subject to notify() dropping it for a dead activity.
                    AbstractApi.this.notify(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    if (isAborted) {  // 请求被主动取消
                        return;
                    }
                    getStatistics().event("fb_dev_network", "status_code", response.code() + "");
                    // If decoding throws DecodeResponseException here, the statistics event is
                    // recorded and the exception goes through onApiException, as in syncCall.
                    if (is2xxHttpCode(response.code())) {
                        try {
                            long decodeStartTime = System.currentTimeMillis();
                            // Reading the body consumes it, so the response body can be decoded
                            // only once.
                            final Result result = decodeResponse(response);
                            statisticsDecodeTime(System.currentTimeMillis() - decodeStartTime);
                            onPostProcess(response, result);
                            // afterDecode runs on the worker thread before onSuccess is posted,
                            // which makes it the place for heavy work on the result.
                            afterDecode(result);
                            AbstractApi.this.notify(new Runnable() {

                                @Override
                                public void run() {
                                    onSuccess(result);
                                }
                            });
                            statisticsAllTime(System.currentTimeMillis() - startTime);
                        } catch (final DecodeResponseException e) {
                            // 将解析出错信息记录
                            getStatistics().event("fb_dev_network", "decode_exception", "");
                            AbstractApi.this.notify(new Runnable() {
                                @Override
                                public void run() {
                                    onApiException(e);
                                }
                            });
                        }
                    } else {
                        // With redirects disabled, 3xx replies also land here and reach onRedirect
                        // through onHttpStatusException.
                        AbstractApi.this.notify(new Runnable() {
                            @Override
                            public void run() {
                                onApiException(genHttpException(response));
                            }
                        });
                    }

                    L.d(TAG, "http end: " + baseUrl);
                } finally {
                    AbstractApi.this.notify(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public Result syncCall(FbActivity activity) throws ApiException, RequestAbortedException {
        return syncCall(activity, false);
    }

    /**
     * Errors reach the callback through onApiException and are also rethrown to the caller.
     * onStart is never called on this path, so no loading dialog appears.
     */
    public Result syncCall(FbActivity activity, boolean forceNetwork) throws ApiException, RequestAbortedException {
        Result result;
        try {
            long startTime = System.currentTimeMillis();
            if (activity != null) {
                this.activityRef = new WeakReference<FbActivity>(activity);
            }
            // Returning from inside the try still runs the finally block, so a cache hit here
            // delivers onFinish but not onSuccess.
            if (!forceNetwork) {
                final Result cachedResult = getCachedResultWithTryCatch();
                if (cachedResult != null) {
                    // use cache
                    return cachedResult;
                }
            }
            L.d(TAG, "http start: " + baseUrl);
            getStatistics().event("fb_dev_network", "request", "");

            Request.Builder requestBuilder = onCreateRequest();
            requestBuilder = onPreProcess(requestBuilder);

            call = getOkHttpClient(forceNetwork).newCall(requestBuilder.build());
            final Response response;

            try {
                long netStartTime = System.currentTimeMillis();
                response = call.execute();
                statisticsNetTime(System.currentTimeMillis() - netStartTime);
            } catch (IOException e) {
                getStatistics().event("fb_dev_network", "net_exception", e.getClass().getSimpleName());
                throw new ApiException(e);
            }

            getStatistics().event("fb_dev_network", "status_code", response.code() + "");
            // The body of a non-2xx reply is left unread and kept inside the exception, so the 519
            // handler can parse it later.
            if (!is2xxHttpCode(response.code())) {
                throw genHttpException(response);
            }

            long decodeStartTime = System.currentTimeMillis();
            result = decodeResponse(response);
            statisticsDecodeTime(System.currentTimeMillis() - decodeStartTime);
            onPostProcess(response, result);
            afterDecode(result);

            // onSuccess is delivered through notify and may be posted to the main thread, so it
            // can run after syncCall has already returned the result.
            notify(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
            statisticsAllTime(System.currentTimeMillis() - startTime);

            L.d(TAG, "http end: " + baseUrl);
        } catch (final ApiException e) {
            notify(new Runnable() {
                @Override
                public void run() {
                    onApiException(e);
                }
            });
            throw e;
        } finally {
            notify(new Runnable() {
                @Override
                public void run() {
                    onFinish();
                }
            });
        }
        return result;
    }

    /**
     * Offline requests carry FORCE_CACHE, and OkHttp answers an uncacheable only-if-cached request
     * with a synthesized 504. That code is therefore reported as no network rather than as an HTTP
     * status error.
     */
    private ApiException genHttpException(Response response) {
        // 当网络不可用时，504错误都转换成没有网了
        ApiException e;
        if (!DeviceConfig.getInstance().isNetworkAvailable() && response.code() == 504) {
            e = new NetworkNotAvailableException();
        } else {
            e = new HttpStatusException(response.code(), response);
        }
        return e;
    }

    private OkHttpClient getOkHttpClient(boolean forceNetwork) {
        // newBuilder() derives a per-request client from the shared instance, so the interceptors
        // added below never leak into other requests.
        OkHttpClient.Builder builder = HttpClientInstance.okHttpClient().newBuilder();
        // A server redirect is not followed: it comes back as its status code to onRedirect.
        builder.followRedirects(false);
        // When offline, the CDN DNS, forceNetwork and cache-lifetime settings are all skipped; the
        // request can only be answered from the local cache.
        if (!DeviceConfig.getInstance().isNetworkAvailable()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                    return chain.proceed(request);
                }
            });
        } else {
            if (isCdn()) {
                // CDN地址使用专用DNS解析
                builder.dns(CdnDns.instance);
            }

            // FORCE_NETWORK makes OkHttp skip reading the cache, which is how forceNetwork
            // bypasses stored replies as well as getCachedResult.
            if (forceNetwork) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        request = request.newBuilder()
                                .cacheControl(CacheControl.FORCE_NETWORK)
                                .build();
                        return chain.proceed(request);
                    }
                });
            }

            final long cacheTime = getCacheTime();
            if (cacheTime > 0) {
                // A network interceptor sees only replies fetched from the server, not cache hits.
                // It rewrites their Cache-Control header so OkHttp stores them, for example
                // getCacheTime 300 giving "max-age=300".
                builder.addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .header("Cache-Control", "max-age=" + cacheTime)
                                .build();
                    }
                });
            }
        }
        return builder.build();
    }

    /**
     * Caps the logged body at 1000 characters; a 2500-character reply logs only its first 1000.
     */
    private void logResponse(String body) {
        final int maxDumpLen = 1000;
        if (body.length() > maxDumpLen) {
            body = body.substring(0, maxDumpLen);
        }
        L.d(TAG, "response: " + body);
    }

    /**
     * Returns false and skips onAborted when no request has been created yet, but still sets
     * isAborted. onAborted runs directly on the calling thread, not through notify.
     */
    @Override
    public boolean cancel() {
        boolean ret = true;
        isAborted = true;
        if (call != null) {
            call.cancel();
            onAborted(new RequestAbortedException());
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns null both when no activity was given and when the referenced activity has been
     * collected.
     */
    public FbActivity getActivity() {
        return null == activityRef ? null : activityRef.get();
    }

    protected boolean isCdn() {
        return FbConstHelper.getUrlConst().isCdnUrl(baseUrl);
    }

    /**
     * 缓存时间, 大于0时使用缓存
     */
    protected int getCacheTime() {
        // Any positive override switches on the max-age rewrite in getOkHttpClient.
        return 0;  // 不使用缓存
    }

    /**
     * 创建Request
     */
    protected Request.Builder onCreateRequest() {
        // The URL built here passes through onPreProcessUrl, so subclasses that override this
        // should keep that step to keep the shared parameters.
        return new Request.Builder().url(onPreProcessUrl(HttpUtils.generateGetUrl(baseUrl, form)));
    }

    /**
     * url预处理
     */
    protected String onPreProcessUrl(String url) {
        // CDN addresses get no extra parameters; every other URL gets platform, version, vendor,
        // API version, app code, device id and kav appended.
        if (!isCdn()) {
            String version = FbAppConfig.getInstance().getVersionName();
            int platform = DeviceConfig.getInstance().getPlatformCode();
            String vendor = FbAppConfig.getInstance().getVendor();
            String av = FbAppConfig.getInstance().getAppCode();
            String deviceId = DeviceConfig.getInstance().getDeviceId();

            // HTTP API版本参数
            if (url.contains("?")) {
                // The separator depends on whether a query string already exists: a URL with no
                // '?' gets '?platform=...', and one that already has a query gets '&platform=...'.
                url = String.format(Locale.US, "%s&platform=android%d&version=%s&vendor=%s&av=%d&app=%s&deviceId=%s&kav=%d", url,
                        platform, version, vendor, apiVersion, av, deviceId, keApiVersion);
            } else {
                url = String.format(Locale.US, "%s?platform=android%d&version=%s&vendor=%s&av=%d&app=%s&deviceId=%s&kav=%d", url,
                        platform, version, vendor, apiVersion, av, deviceId, keApiVersion);
            }
        }
        return url;
    }

    /**
     * 网络请求预处理.
     */
    protected Request.Builder onPreProcess(Request.Builder requestBuilder) {
        // An override that does not call this version loses both the request-manager registration
        // and the cookies.
        FbActivity activity = getActivity();
        if (activity != null) {
            activity.getRequestManager().register(this);
        }
        HttpUtils.setCookie(requestBuilder);
        return requestBuilder;
    }

    private boolean is2xxHttpCode(int code) {
        return code >= 200 && code < 300;
    }

    protected Result decodeResponse(Response response) throws DecodeResponseException {
        try {
            // The read happens inside the try, so an IOException while reading the body is also
            // reported as a decode failure.
            String body = response.body().string();
            logResponse(body);
            // 拦截器优先解析, 否则交给子类重写的decodeResponse(String)
            for (IApiInterceptor<Result> interceptor : interceptors) {
                // The same body string goes to each interceptor in turn. Only when all of them
                // return null does the subclass decoder run, and its default also returns null, so
                // a subclass with neither can pass a null Result to onSuccess.
                Result ret = interceptor.decodeResponse(body, this);
                if (ret != null) {
                    return ret;
                }
            }
            return decodeResponse(body);
        } catch (unnamed.ApiException e) {
            // an interceptor read a failure code in the answer
            throw new DecodeResponseException(e);
        } catch (JsonSyntaxException e) {
            // These three cases become a DecodeResponseException without the original cause,
            // unlike the interceptor failure above.
            throw new DecodeResponseException();
        } catch (IllegalStateException e) {
            throw new DecodeResponseException();
        } catch (IOException e) {
            throw new DecodeResponseException();
        }
    }

    protected Result decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    /**
     * 网络请求后处理.
     */
    protected void onPostProcess(Response response, Result data) {
        // Runs only after a successful decode, on the thread that decoded. Cookies from failed or
        // undecodable replies are not saved.
        checkCacheVersion(response, data);
        HttpUtils.saveCookies(response);
    }

    /**
     * Json转实体之后的逻辑.子类可以在该方法中实现额外的业务逻辑处理.
     */
    protected void afterDecode(Result result) {
        // This callback hook runs on the decoding thread, not through notify.
        if (callback != null) {
            callback.afterDecode(result);
        }
    }

    /**
     * 请求被主动取消通知.
     */
    protected void onAborted(final RequestAbortedException exception) {
        // Only the callback is informed here; onFinish for an aborted async request comes from the
        // finally block of the OkHttp callback.
        L.d(TAG, "abort: " + apiName());
        if (callback != null) {
            callback.onAbort();
        }
    }

    private void onApiException(final ApiException exception) {
        boolean processed = false;
        // The handlers are tried in a fixed order: no network, out of memory, HTTP status, then
        // timeout. The first one that returns true stops the chain, and otherwise onFailed gets
        // the exception.
        if (exception instanceof NetworkNotAvailableException) {
            processed = onNetworkNotAvailable((NetworkNotAvailableException) exception);
            if (processed) {
                return;
            }
        }
        if (exception instanceof OutOfMemoryException) {
            processed = onOutOfMemoryException((OutOfMemoryException) exception);
            if (processed) {
                return;
            }
        }
        if (exception instanceof HttpStatusException) {
            processed = onHttpStatusException((HttpStatusException) exception);
            if (processed) {
                return;
            }
        }

        processed = false;
        // The timeout check runs for every exception type not already consumed above.
        if (ExceptionUtils.causedByTimeout(exception)) {
            processed = onRequestTimeout(exception);
            if (processed) {
                return;
            }
        }

        // Reached, for example, by a plain 500: callback.onHttpStatusException declines, the
        // global status error is posted, the handler returns false, and the failure arrives here.
        onFailed(exception);
    }

    /**
     * 对于没有网络的异常, 默认处理.
     * 
     * @return <code>true</code> 如果后续处理不需要执行
     */
    protected boolean onNetworkNotAvailable(final NetworkNotAvailableException exception) {
        // Returning false lets the exception continue down the chain to onFailed after the global
        // handler runs.
        FbRuntime.getInstance().onNetworkNotAvailable();
        return false;
    }

    /**
     * 对内存溢出的默认处理, 优先抛出给上一层.
     */
    protected boolean onOutOfMemoryException(final OutOfMemoryException exception) {
        // Returning false sends out-of-memory errors on to onFailed.
        return false;
    }

    /**
     * 超时异常, 某些情况下显示全局的对话框.
     * 
     * @return <code>true</code> 如果后续处理不需要执行
     */
    protected boolean onRequestTimeout(final Throwable exception) {
        // The global timeout handler is only called when an activity is still referenced.
        FbActivity activity = getActivity();
        if (activity != null) {
            FbRuntime.getInstance().onRequestTimeout();
        }
        // Returning true means that by default a timeout never reaches onFailed or
        // callback.onFailed.
        return true;
    }

    /**
     * 对于HTTP状态码异常, 用特定框架的全局的对话框提示用户.
     * 
     * @return <code>true</code> 如果后续处理不需要执行
     */
    protected boolean onHttpStatusException(final HttpStatusException exception) {
        // The callback gets the first chance; if it returns true, nothing else, neither the global
        // handlers nor onFailed, sees the error.
        if (null != callback && callback.onHttpStatusException(exception)) {
            return true;
        }
        L.w(this, getClass().getSimpleName() + "\n" + exception);
        int statusCode = exception.getStatusCode();

        // A non-blank "message" field in the JSON body replaces the default text. Any parse
        // failure is logged and the default is kept, and the error is always treated as handled.
        if (statusCode == 519) {
            // 服务器正在手动维护.
            String msg = FbApplication.getInstance().getString(com.vallenix.android.common.R.string.server_maintain);
            try {
                JSONObject obj = HttpUtils.responseToJson(exception.getResponse());
                if (obj.has("message") && !StringUtils.isBlank(obj.getString("message"))) {
                    msg = obj.getString("message");
                }
            } catch (Throwable e) {
                L.w(this, e);
            }
            UIUtils.toast(msg);
            return true;
        }
        if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
            try {
                // Only the first Location value is used; if the header is missing, get(0) throws,
                // and that is caught and logged so handling continues with the global error.
                String location = exception.getResponse().headers("Location").get(0);
                if (location != null && onRedirect(location)) {
                    return true;
                }
            } catch (Throwable e) {
                L.w(this, e);
            }
        }
        // 转到主线程再发出消息
        FbRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                exception.setBaseUrl(baseUrl);
                FbRuntime.getInstance().onHttpStatusCodeError(exception);
            }
        });
        // Redirects that onRedirect did not accept, and all other codes, fall through here and
        // also reach onFailed.
        return false;
    }

    /**
     * 对于HTTP重定向, 默认不做任何处理, 最终结果抛出给上层API处理.
     * 
     * @return <code>true</code> 如果后续处理不需要执行
     */
    protected boolean onRedirect(final String redirectUrl) {
        return false;
    }

    /**
     * 处理成功Json转实体, 子类可以在这个方法中处理Json转实体结果.
     * 
     * @see #afterDecode(Object)
     */
    protected void onSuccess(Result result) {
        // Runs through notify, so with an activity attached it executes on the main thread.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * 错误处理.
     * 
     * @param e HTTP错误码、网络问题或Json转实体出错.
     */
    protected void onFailed(final ApiException e) {
        // The callback is told first; the global failure report runs later on the main thread and
        // uses the memoized getUrl value.
        if (callback != null) {
            callback.onFailed(e);
        }
        // 转到主线程再发送消息
        FbRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                FbRuntime.getInstance().onHttpFail(getUrl());
            }
        });
    }

    /**
     * 请求开始前的准备工作.
     */
    protected void onStart() {
        if (callback != null) {
            callback.onStart();
        }

        // The dialog is shown only when both an activity and a loading dialog class exist; the
        // activity is read once into a local because the weak reference can clear between reads.
        if (activityRef != null && dialogClass != null) {
            final FbActivity activity = activityRef.get();
            // 这里使用本地引用进行判空和后续操作,避免多线程时引用释放后空指针异常
            if (activity != null && !activity.getContextDelegate().isActivityDestroyed()) {
                activity.getContextDelegate().showDialog(dialogClass);
            }
        }
    }

    /**
     * 请求结束的处理（无论成功或失败）.
     */
    protected void onFinish() {
        // onFinish first dismisses the same dialog class, then notifies the callback, then
        // unregisters from the request manager, so it mirrors onStart and onPreProcess.
        if (activityRef != null && dialogClass != null) {
            final FbActivity activity = activityRef.get();
            // 这里使用本地引用进行判空和后续操作,避免多线程时引用释放后空指针异常
            if (activity != null && !activity.getContextDelegate().isActivityDestroyed()) {
                activity.getContextDelegate().dismissDialog(dialogClass);
            }
        }

        if (callback != null) {
            callback.onFinish();
        }

        // If notify dropped onFinish because the activity was finishing, this unregister does not
        // happen from here.
        FbActivity activity = getActivity();
        if (activity != null) {
            activity.getRequestManager().unregister(this);
        }
    }

    /**
     * 请求的名称.
     */
    protected String apiName() {
        return getClass().getSimpleName();
    }

    /**
     * 检查缓存数据的版本和自己请求的版本.
     * 
     * @param response
     * @param data
     */
    private void checkCacheVersion(Response response, Result data) {
        // Only APIs that also implement ICourseApi have their cached course data checked after the
        // reply.
        if (this instanceof ICourseApi) {
            ICourseApi api = (ICourseApi) this;
            FbSingletonFactory.getInstance().getCacheLogic()
                    .checkCourseCacheAfterApi(api.getCourseId(), this, response, data);
        }
    }

    /**
     * 在这里区分后台线程和UI线程.
     */
    private void notify(Runnable r) {
        // With an activity attached, a step is dropped when the activity is collected, finishing,
        // or destroyed, and isDestroyed is only checked on API 17 and up.
        if (this.activityRef != null) {
            if (activityRef.get() == null || activityRef.get().isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activityRef.get().isDestroyed())) {
                return;
            }
            FbRuntime.getInstance().runOnMainThread(r);
        } else {
            // With no activity, the step runs inline on the current thread, which for call() is
            // the OkHttp worker thread.
            r.run();
        }
    }

    /**
     * 统计接口, 当前为空实现.
     */
    private FbStatistics getStatistics() {
        // Every call returns a new object whose methods do nothing, so all statistics events in
        // this class are discarded.
        return new FbStatistics() {
            @Override
            public void pageStart(String pageName) {

            }

            @Override
            public void pageEnd(String pageName) {

            }

            @Override
            public void event(String pageName, String eventName, String label) {

            }

            @Override
            public void event(String pageName, String eventName, String label, int value) {
            }
        };
    }

    private void statisticsNetTime(long elapseTime) {
        statisticsTimeStep(elapseTime, "fb_dev_network", "net_time");
    }

    private void statisticsDecodeTime(long elapseTime) {
        statisticsTimeStep(elapseTime, "fb_dev_network", "decode_time");
    }

    private void statisticsAllTime(long AllTime) {
        statisticsTimeStep(AllTime, "fb_dev_network", "all_time");
    }

    private void statisticsTimeStep(long elapseTime, String eventName, String buttonName) {
        // Reports the first bound the time is below: 750 ms gives "1000", 100 ms gives "500", and
        // 60000 ms or more gives "other".
        for (int time : TIME_STEP) {
            if (elapseTime < time) {
                getStatistics().event(eventName, buttonName, time + "");
                return;
            }
        }
        getStatistics().event(eventName, buttonName, "other");
    }

    /**
     * 获取Api 缓存的结果
     *
     * @return null 表示没有缓存结果
     */
    public Result getCachedResult() {
        return null;
    }

    public Result getCachedResultWithTryCatch() {
        try {
            // Any Exception from a subclass cache lookup is swallowed and treated as no cache, so
            // the request goes to the network.
            return getCachedResult();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 获取等待对话框的Class.
     */
    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
        // The default of null means no loading dialog is shown or dismissed.
        return null;
    }
}
