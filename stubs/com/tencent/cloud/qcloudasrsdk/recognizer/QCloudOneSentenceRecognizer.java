// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk, not served): one-sentence recognition. The cloud
// service cannot be reached here, so every recognition ends with an exception on the main thread.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;

import java.io.IOException;

/** Recognizes one sentence of audio through the cloud service. */
public class QCloudOneSentenceRecognizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appId;
    private QCloudOneSentenceRecognizerListener callback;

    public QCloudOneSentenceRecognizer(Activity activity, String appId, String secretId, String secretKey) {
        this.appId = appId;
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    /** Sends {@code audio} for recognition; the listener gets the failure. */
    public void recognize(byte[] audio, QCloudAudioFormat format, int frequence) {
        final QCloudOneSentenceRecognizerListener listener = callback;
        if (listener == null) {
            return;
        }
        final Exception failure = audio == null || audio.length == 0
                ? new IllegalArgumentException("no audio to recognize")
                : new IOException("speech recognition service is not available (app " + appId + ")");
        mainHandler.post(() -> listener.recognizeResult(this, null, failure));
    }
}
