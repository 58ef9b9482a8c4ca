// Stand-in for the Easemob chat SDK 2.x (com.easemob, not served): result of an asynchronous call.
package com.easemob;

/** Told how an asynchronous call ended. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
