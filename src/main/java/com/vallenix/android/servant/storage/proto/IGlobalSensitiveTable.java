/*
 * Course-wide hook; UniDbProxy.onGlobalUpdate also reaches implementers of every subinterface.
 */
package com.vallenix.android.servant.storage.proto;

public interface IGlobalSensitiveTable {
    public void onGlobalUpdate(int courseId);
}
