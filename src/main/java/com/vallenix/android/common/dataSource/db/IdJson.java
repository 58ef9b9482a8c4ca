package com.vallenix.android.common.dataSource.db;

import com.vallenix.android.json.IJsonable;

/**
 * Data of the oldest storage layer: kept as its JSON text under its id.
 */
public interface IdJson extends IJsonable {

    int getId();
}
