/*
 * Receives UniDbProxy.onErrorUpdate calls for one course and user id pair.
 */
package com.vallenix.android.servant.storage.proto;

public interface IErrorSensitiveTable extends ITable {
    public void onErrorUpdate(int iCourseId, int iUserId);
}
