/*
 * Receives UniDbProxy.onOptionalKeypointUpdate; not an ITable, so implementers must also register.
 */
package com.vallenix.android.servant.storage.proto;

public interface IOptionalKeypointSensitiveTable {
    public void onOptionKeypointUpdate(int courseId, int userId);
}
