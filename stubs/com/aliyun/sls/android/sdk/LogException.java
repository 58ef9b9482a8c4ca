// Stand-in for the Aliyun log service SDK (com.aliyun.sls.android.sdk, not served): a failed log call.
package com.aliyun.sls.android.sdk;

/** A failed log-service call: the service's error code and message and the HTTP status. */
public class LogException extends Exception {
    private final String errorCode;
    /** HTTP status of the failed request; 0 when none was received. */
    public int responseCode;

    public LogException(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public LogException(String errorCode, String errorMessage, int responseCode) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
