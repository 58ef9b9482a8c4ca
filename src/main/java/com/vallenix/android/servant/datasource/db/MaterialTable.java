/*
 * Extends IdJsonTable for Material rows in the table named "material". JsonMapper parses each
 * stored JSON string back into a Material.
 */
package com.vallenix.android.servant.datasource.db;

import com.vallenix.android.common.dataSource.db.IdJsonTable;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Material;

/**
 * 材料表
 * 
 * 
 */
public class MaterialTable extends IdJsonTable<Material> {
    private static final String TABLE = "material";

    public MaterialTable() {
        // Passes 0 to the parent, as QuestionTable does; the exercise-related tables pass 1.
        super(0);
    }

    @Override
    protected Material parseJson(String json) throws JsonException {
        return JsonMapper.parseJsonObject(json, Material.class);
    }

    @Override
    public String tableName() {
        return TABLE;
    }
}
