/*
 * Gets keypoint ids from UniDbProxy.onKeypointUpdate, or onGlobalUpdate when all is set.
 */
package com.vallenix.android.servant.storage.proto;

public interface IKeypointSensitiveTable extends IGlobalSensitiveTable {
    public void onKeypointUpdate(int courseId, int[] keypointIds);
}
