package com.vallenix.android.common.storage;

import android.database.Cursor;

/** Reads the first column of a row as an int. */
public class IntegerRowMapper implements RowMapper<Integer> {
    @Override
    public Integer mapRow(Cursor cursor) throws Exception {
        return cursor.getInt(0);
    }
}
