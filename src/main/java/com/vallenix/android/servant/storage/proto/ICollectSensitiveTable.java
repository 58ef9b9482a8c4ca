/*
 * Lets a registered table react to UniDbProxy.onCollectUpdate for one course and user.
 */
package com.vallenix.android.servant.storage.proto;

public interface ICollectSensitiveTable extends ITable {
    public void onCollectUpdate(int iCourseId, int iUserId);
}
