/*
 * Marker reached by UniDbProxy.onKeypointTreeUpdate, which calls the inherited onGlobalUpdate.
 */
package com.vallenix.android.servant.storage.proto;

public interface IKeypointTreeSensitiveTable extends IGlobalSensitiveTable {
}
