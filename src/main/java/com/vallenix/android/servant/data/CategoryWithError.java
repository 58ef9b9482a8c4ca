package com.vallenix.android.servant.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A question category with the number of questions the user answered wrong in it.
 */
public class CategoryWithError extends BaseData {

    private int id;
    private String name;
    private int errorCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
