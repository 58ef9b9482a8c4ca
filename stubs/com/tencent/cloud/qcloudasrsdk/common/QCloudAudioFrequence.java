// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk, not served): sample rates.
package com.tencent.cloud.qcloudasrsdk.common;

/** Sample rates of the audio handed to the recognizer. */
public enum QCloudAudioFrequence {
    QCloudAudioFrequence16k(16000);

    private final int frequence;

    QCloudAudioFrequence(int frequence) {
        this.frequence = frequence;
    }

    /** The rate in Hz. */
    public int getFrequence() {
        return frequence;
    }
}
