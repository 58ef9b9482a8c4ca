/*
 * Marker reached by UniDbProxy.onPaperUpdate through the inherited onGlobalUpdate.
 */
package com.vallenix.android.servant.storage.proto;

public interface IPaperSensitiveTable extends IGlobalSensitiveTable {

}
