/*
 * Receives UniDbProxy.onLastAnswerUpdate calls for one course and user id pair.
 */
package com.vallenix.android.servant.storage.proto;

public interface ILastAnswerSensitiveTable extends ITable {
    public void onLastAnswerUpdate(int iCourseId, int iUserId);
}
