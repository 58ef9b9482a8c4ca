package com.vallenix.android.common.storage;

import android.database.Cursor;

/**
 * Turns the current row of a query's cursor into one object (see DbProxy.query). A row that
 * throws or maps to null is left out of the result.
 */
public interface RowMapper<T> {
    T mapRow(Cursor cursor) throws Exception;
}
