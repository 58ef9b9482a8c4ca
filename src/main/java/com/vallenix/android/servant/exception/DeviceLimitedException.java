/*
 * Exception type extending FbException. Each of its four constructors passes its arguments
 * unchanged to the matching FbException constructor.
 */
package com.vallenix.android.servant.exception;

import com.vallenix.android.common.exception.FbException;

public class DeviceLimitedException extends FbException{

    public DeviceLimitedException() {
        super();
    }

    public DeviceLimitedException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public DeviceLimitedException(String detailMessage) {
        super(detailMessage);
    }

    public DeviceLimitedException(Throwable throwable) {
        super(throwable);
    }
   
}
