// Stand-in for the Tencent Cloud UGC upload demo code (com.tencent.ugcupload.demo.videoupload, not served): publishes a video file.
// The cloud service cannot be reached, so the file is posted to the server stand-in instead (POST /vod/upload on the app's
// configured host, with the file id and the signature the app got for it), which keeps it and answers its address.
package com.tencent.ugcupload.demo.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.ApiHost;

/** Publishes one video file to the cloud. */
public class TXUGCPublish {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String customKey;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context, String customKey) {
        this.customKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a publish: returns 0 when it started (the listener later gets the progress and the
     * result, on the main thread), else an error code (missing signature or file).
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || param.signature == null || param.signature.isEmpty()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
        }
        final File file = param.videoPath == null ? null : new File(param.videoPath);
        if (file == null || !file.isFile() || file.length() == 0) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        final String signature = param.signature;
        final TXUGCPublishTypeDef.ITXVideoPublishListener target = listener;
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = post(file, signature);
            if (target != null) {
                mainHandler.post(() -> {
                    if (result.retCode == TXUGCPublishTypeDef.PUBLISH_RESULT_OK) {
                        target.onPublishProgress(file.length(), file.length());
                    }
                    target.onPublishComplete(result);
                });
            }
        }, "ugc-publish").start();
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }

    private TXUGCPublishTypeDef.TXPublishResult post(File file, String signature) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        try {
            URL url = new URL(ApiHost.getBaseUrl() + "/vod/upload?fileId=" + URLEncoder.encode(String.valueOf(customKey), "UTF-8")
                    + "&sign=" + URLEncoder.encode(signature, "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            int code = connection.getResponseCode();
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (body != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = body.read(buffer)) > 0) {
                    text.write(buffer, 0, n);
                }
                body.close();
            }
            if (code != 200) {
                result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
                result.descMsg = "upload refused: " + code;
                return result;
            }
            JSONObject answer = new JSONObject(text.toString("UTF-8"));
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
            result.videoId = answer.optString("videoId");
            result.videoURL = answer.optString("videoURL");
        } catch (Exception e) {
            result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED;
            result.descMsg = String.valueOf(e.getMessage());
        }
        return result;
    }
}
