package com.vallenix.android.common.storage;

import android.database.Cursor;
import android.util.Pair;

/** Reads the first two columns of a row as a pair of ints. */
public class IntegerPairRowMapper implements RowMapper<Pair<Integer, Integer>> {
    @Override
    public Pair<Integer, Integer> mapRow(Cursor cursor) throws Exception {
        return new Pair<Integer, Integer>(cursor.getInt(0), cursor.getInt(1));
    }
}
