// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served): a speech failure as callbacks receive it.
package com.iflytek.cloud;

/** A speech failure: code and description. */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
