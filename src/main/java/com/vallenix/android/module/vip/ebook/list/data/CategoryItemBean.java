package com.vallenix.android.module.vip.ebook.list.data;

import com.vallenix.android.common.data.BaseData;

/** A category of the member e-books (VipEBookApis.categoryList); read by Gson. */
public class CategoryItemBean extends BaseData {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
