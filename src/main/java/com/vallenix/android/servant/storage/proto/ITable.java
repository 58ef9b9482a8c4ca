/*
 * Contract UniDbProxy uses to create, version-check, drop and clear each registered table.
 */
package com.vallenix.android.servant.storage.proto;

public interface ITable {
    public String createTableStatement();

    public String tableName();

    public int version();

    public void clear();
}
