// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk, not served): recognizer callbacks.
package com.tencent.cloud.qcloudasrsdk.recognizer;

/** Told of recording and of the recognition result (JSON) or its failure. */
public interface QCloudOneSentenceRecognizerListener {
    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    void didStartRecord();

    void didStopRecord();
}
