/*
 * Base for each table: holds its name, create statement and version for UniDbProxy, and adds
 * delete helpers keyed on courseId and userId. The constructor registers every instance with the
 * singleton proxy, so building a subclass is what enrolls it in schema creation, upgrades and
 * event dispatch.
 */
package com.vallenix.android.servant.storage;

import com.vallenix.android.common.storage.BaseDbTable;
import com.vallenix.android.servant.storage.proto.ITable;

public abstract class UniDbTable extends BaseDbTable implements ITable {
    private String tableName;
    private String createTableStatement;
    private int version;

    public UniDbTable(String tableName, String createTableStatement, int version) {
        super(UniDbProxy.getInstance());
        UniDbProxy.getInstance().registerTable(this);

        this.tableName = tableName;
        this.createTableStatement = createTableStatement;
        this.version = version;
    }

    @Override
    public String createTableStatement() {
        return createTableStatement;
    }

    @Override
    public String tableName() {
        return tableName;
    }

    @Override
    public int version() {
        return version;
    }

    @Override
    public void clear() {
        clear(tableName);
    }

    /**
     * These helpers assume the subclass schema has courseId and userId columns, as ExerciseTable's
     * does; each deletes every matching row.
     */
    protected void deleteItems(int iCourseId, int iUserId) {
        String sql = "DELETE FROM " + tableName() + " WHERE courseId=? AND userId=?";
        update(sql, iCourseId, iUserId);
    }

    protected void deleteItemsWithCourseId(int iCourseId) {
        String sql = "DELETE FROM " + tableName() + " WHERE courseId=?";
        update(sql, iCourseId);
    }

    protected void deleteItemsWithUserId(int iUserId) {
        String sql = "DELETE FROM " + tableName() + " WHERE userId=?";
        update(sql, iUserId);
    }
}
