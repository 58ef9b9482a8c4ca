// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk, not served): audio formats.
package com.tencent.cloud.qcloudasrsdk.common;

/** Formats of the audio handed to the recognizer. */
public enum QCloudAudioFormat {
    QCloudAudioFormatWav
}
