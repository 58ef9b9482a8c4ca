/*
 * Uploads groups of log entries to a remote log store through a single shared instance. upload
 * passes each group to one background thread. There, uploadWithRetry builds the upload client when
 * needed from temporary credentials that refreshToken fetches over HTTP, then posts the group. On
 * failure, the callback drops the client when the credentials look rejected, so the next attempt
 * fetches new ones. It retries until the per-group counter reaches maxRetryCount. The uploader and
 * tokenData fields are shared across attempts and groups.
 */
package com.vallenix.android.log.catcher;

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

import unnamed.LogClientConfig;
import unnamed.LogEntryGroup;
import unnamed.LogUploadCallback;
import unnamed.LogUploadClient;
import unnamed.LogUploadRequest;
import unnamed.LogUploadResult;
import unnamed.StsCredentialProvider;

public class LogClientLogic {

    private static final String TAG = LogClientLogic.class.getSimpleName();

    /**
     * volatile so that getInstance's double-checked locking sees a fully constructed instance.
     */
    private static volatile LogClientLogic instance;
    /**
     * With a single thread, submitted uploads start one at a time, in submit order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null means no credentials have been fetched yet or they were rejected, and uploadWithRetry
     * rebuilds the client on demand.
     */
    private volatile LogUploadClient uploader;
    private AliTokenData tokenData;
    /**
     * Total attempts per group, counting the first. With 2, the first failure raises the counter
     * to 1 and retries, and the second failure raises it to 2 and stops.
     */
    private int maxRetryCount = 2;

    private LogClientLogic() {
    }

    public static LogClientLogic getInstance() {
        if (instance == null) {
            synchronized (LogClientLogic.class) {
                if (instance == null) {
                    instance = new LogClientLogic();
                }
            }
        }
        return instance;
    }

    public void upload(final LogEntryGroup logItem){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Each group gets a fresh counter, so retries of one group never count against
                // another.
                uploadWithRetry(logItem, new AtomicInteger(0));
            }
        });
    }

    private void uploadWithRetry(final LogEntryGroup logItem, final AtomicInteger retryCount) {
        // If the token fetch fails, uploader stays null and this group is dropped without any
        // retry.
        if (uploader == null){
            refreshToken();
        }

        // Read once into a local, so a failure callback that sets uploader to null cannot change
        // the client this attempt uses.
        final LogUploadClient client = uploader;
        if (client != null){
            try {
                // Entries are sent to the project and debug log store named in the last token
                // response.
                LogUploadRequest logGroup = new LogUploadRequest(tokenData.getProject(), tokenData.getDebugLogStore(), logItem);
                client.postLogAsync(logGroup, new LogUploadCallback<LogUploadRequest, LogUploadResult>() {

                    @Override
                    public void onSuccess(LogUploadRequest logs, LogUploadResult result) {

                    }

                    @Override
                    public void onFailure(LogUploadRequest logs, LogException exception) {
                        Log.e(TAG, String.format("log uploader fail code:%s, message:%s", exception.getErrorCode(),exception.getErrorMessage()));
                        // An InvalidAccessKeyId error code or an HTTP 401 counts as rejected
                        // credentials. Clearing uploader makes the retry below fetch a new token
                        // before posting.
                        boolean alitokenInvalid = exception != null && ("InvalidAccessKeyId".equals(exception.getErrorCode())
                                || exception.responseCode == 401);
                        if (alitokenInvalid) {
                            uploader = null;
                        }
                        // The retry runs directly inside this callback rather than being
                        // resubmitted to the executor.
                        if (retryCount.incrementAndGet() < maxRetryCount) {
                            uploadWithRetry(logItem, retryCount);
                        }
                    }
                });
            } catch (LogException e) {
                // If creating or posting the request throws, the group is dropped without retry.
                e.printStackTrace();
            }
        }
    }

    private void refreshToken(){
        // Blocks on the HTTP call in fetchAliToken.
        AliTokenData tokenData = fetchAliToken("https://logs.example/android/getalitoken");
        // When the fetch fails, the previous tokenData and uploader are left as they were.
        if (tokenData != null) {
            this.tokenData = tokenData;
            LogClientConfig conf = new LogClientConfig();

            StsCredentialProvider credentialProvider = new StsCredentialProvider(this.tokenData.getAccessKeyID(),
                    this.tokenData.getAccessKeySecret(), this.tokenData.getSecurityToken());

            // Builds the client from the response's endpoint and its three credential strings.
            uploader = new LogUploadClient(this.tokenData.getEndPoint(), credentialProvider, conf);

        }
    }

    /**
     * Returns the parsed token only for HTTP 200. Any other status, a network error or a parse
     * error gives null, and exceptions are logged. Connect, write and read each time out after 10
     * seconds.
     */
    private AliTokenData fetchAliToken(String tokenUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build();

        Request request = new Request.Builder().url(tokenUrl).build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.code() == 200){
                return JSONObject.parseObject(response.body().string(), AliTokenData.class);
            }
            response.close();
        } catch (Exception e) {
            Log.e(TAG, String.format("log get alitoken fail code:%s, message:%s", e.getClass().getName(), e.getMessage()));
        }

        return null;
    }

    /**
     * Holds the fields of the token response, matched by name when the JSON body is parsed.
     */
    static class AliTokenData implements Serializable {
        private String accessKeyID;
        private String accessKeySecret;
        private String securityToken;
        private String endPoint;
        private String project;
        private String infoLogStore;
        private String debugLogStore;
        private long effectiveTime;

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
    }
}
