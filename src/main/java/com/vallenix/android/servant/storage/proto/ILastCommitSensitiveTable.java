/*
 * Receives UniDbProxy.onLastCommitUpdate calls for one course and user id pair.
 */
package com.vallenix.android.servant.storage.proto;

public interface ILastCommitSensitiveTable extends ITable {
    public void onLastCommitUpdate(int iCourseId, int iUserId);
}
