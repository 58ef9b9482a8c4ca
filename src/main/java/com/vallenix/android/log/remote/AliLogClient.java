/*
 * Uploads log batches to one of three remote log stores, chosen by a numeric type, using
 * short-lived credentials fetched over HTTP. Each upload task runs on a single-thread executor,
 * which fetches a token and builds the upload client on first use. The token and the client are
 * shared fields, cleared by reset or by an authentication failure, so the next attempt fetches
 * them again. A failed post is retried through uploadToStore until a per-batch counter reaches
 * maxRetry.
 */
package com.vallenix.android.log.remote;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.sdk.LogException;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppConfig;
import unnamed.LogBatch;
import unnamed.LogClientConfig;
import unnamed.LogPostRequest;
import unnamed.LogPostResult;
import unnamed.LogUploadCallback;
import unnamed.LogUploadClient;
import unnamed.StsCredentials;

public class AliLogClient {
    private final static String TAG = AliLogClient.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AliLogClient instance;

    /**
     * With one worker thread, queued upload tasks run one after another in submit order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Caps the posts per batch through onFailure: with a counter starting at 0 and retries only
     * while the incremented count is below 2, a batch gets one retry at most.
     */
    private final int maxRetry = 2;

    private LogUploadClient uploader;
    private AliTokenData tokenData;

    private AliLogClient() {
    }

    public static AliLogClient getInstance() {
        if (null == instance) {
            synchronized (AliLogClient.class) {
                if (null == instance) {
                    instance = new AliLogClient();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the batch. Type 0 goes to the debug store, 1 to info and 2 to sensor; any other value
     * is dropped without logging. If no token can be fetched, the batch is discarded.
     */
    public void upload(LogBatch logGroup, final int type) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (uploader == null) {
                    initUploader();
                }
                // Copied into a local so the null check and the store lookups below see the same
                // token object.
                AliTokenData tokenData = AliLogClient.this.tokenData;
                if (tokenData == null) {
                    return;
                }
                // 0: debug, 1: info, 2: sensor log store
                switch (type) {
                    case 0:
                        uploadToStore(logGroup, tokenData.getDebugLogStore(), new AtomicInteger(0));
                        break;
                    case 1:
                        uploadToStore(logGroup, tokenData.getInfoLogStore(), new AtomicInteger(0));
                        break;
                    case 2:
                        uploadToStore(logGroup, tokenData.getSensorLogStore(), new AtomicInteger(0));
                        break;
                }
            }
        });
    }

    /**
     * Posts the batch asynchronously to the given store in the token's project. retryCount is
     * shared by every attempt of one batch, so the recursive retries from onFailure stop at
     * maxRetry.
     */
    private void uploadToStore(final LogBatch logGroup, final String logStore, final AtomicInteger retryCount) {
        if (uploader == null) {
            initUploader();
        }
        // The local copy keeps this attempt on the client it checked, even if another thread
        // clears the field afterwards through reset or an auth failure.
        LogUploadClient uploader = this.uploader;
        if (uploader == null) {
            return;
        }
        try {
            uploader.asyncPostLog(new LogPostRequest(tokenData.getProject(),
                            logStore, logGroup),
                    new LogUploadCallback<LogPostRequest, LogPostResult>() {
                        @Override
                        public void onFailure(LogPostRequest request, LogException e) {
                            Log.e(TAG, String.format("log uploader fail code:%s, message:%s",
                                    e.getErrorCode(), e.getErrorMessage()));
                            // An InvalidAccessKeyId error code or an HTTP 401 drops the client.
                            // The retry below then sees a null uploader, so initUploader passes
                            // its early return and fetches a fresh token.
                            boolean authFail = e != null && ("InvalidAccessKeyId".equals(e.getErrorCode()) || e.responseCode == 401);
                            if (authFail) {
                                AliLogClient.this.uploader = null;
                            }
                            // Example: the first failure raises the count to 1, below 2, so the
                            // batch is posted again. A second failure raises it to 2 and the batch
                            // is given up.
                            if (retryCount.incrementAndGet() < maxRetry) {
                                uploadToStore(logGroup, logStore, retryCount);
                            }
                        }

                        @Override
                        public void onSuccess(LogPostRequest request, LogPostResult result) {
                        }
                    });
        } catch (LogException e) {
            // Exceptions thrown directly by asyncPostLog are only logged; unlike failures reported
            // to the callback, they are not retried.
            Log.e(TAG, String.format("log uploader post fail code:%s, message:%s",
                    e.getErrorCode(), e.getErrorMessage()));
        }
    }

    /**
     * Synchronized, so concurrent callers on the executor and in failure callbacks fetch one token
     * at a time. A later caller that finds both fields set returns without fetching.
     */
    private synchronized void initUploader() {
        if (uploader != null && tokenData != null) {
            return;
        }
        // The token URL depends on whether the app config is marked online. On a failed fetch both
        // fields keep their previous values.
        AliTokenData tokenData = fetchToken(AppConfig.getInstance().online ? "https://login.example/android/getalitoken"
                : "http://login-test.example/android/getalitoken");
        if (tokenData == null) {
            return;
        }
        this.tokenData = tokenData;
        this.uploader = new LogUploadClient(tokenData.getEndPoint(),
                new StsCredentials(tokenData.getAccessKeyID(),
                        tokenData.getAccessKeySecret(),
                        tokenData.getSecurityToken()),
                new LogClientConfig());
    }

    /**
     * Blocking GET with 10-second connect, write and read timeouts. A 200 body is parsed into
     * AliTokenData; any other status, or any exception, yields null.
     */
    private AliTokenData fetchToken(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                return JSONObject.parseObject(response.body().string(), AliTokenData.class);
            }
            // Non-200 bodies are closed here; on the 200 path, string() reads the body and closes
            // it.
            response.body().close();
        } catch (Exception e) {
            Log.e(TAG, String.format("log get alitoken fail code:%s, message:%s", e.getClass().getName(), e.getMessage()));
        }
        return null;
    }

    /**
     * Clearing both fields makes the next upload or retry fetch a new token through initUploader.
     */
    public void reset() {
        uploader = null;
        tokenData = null;
    }

    /**
     * Token payload parsed by fastjson from the token endpoint. It carries the credentials,
     * endpoint and project used to build the client, plus the names of the three log stores that
     * upload picks from.
     */
    static class AliTokenData implements Serializable {
        private String accessKeyID;
        private String accessKeySecret;
        private String securityToken;
        private String project;
        private String endPoint;
        private String infoLogStore;
        private String debugLogStore;
        private long effectiveTime;
        private String sensorLogStore;

        private AliTokenData() {

        }

        public String getAccessKeyID() {
            return accessKeyID;
        }

        public void setAccessKeyID(String accessKeyID) {
            this.accessKeyID = accessKeyID;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getInfoLogStore() {
            return infoLogStore;
        }

        public void setInfoLogStore(String infoLogStore) {
            this.infoLogStore = infoLogStore;
        }

        public String getDebugLogStore() {
            return debugLogStore;
        }

        public void setDebugLogStore(String debugLogStore) {
            this.debugLogStore = debugLogStore;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setSensorLogStore(String sensorLogStore) {
            this.sensorLogStore = sensorLogStore;
        }

        public String getSensorLogStore() {
            return sensorLogStore;
        }
    }
}
