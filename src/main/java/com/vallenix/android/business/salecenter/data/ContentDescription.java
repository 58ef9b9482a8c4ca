/*
 * Data holder for an id and a list of SalesElement items. Nothing in this class assigns either
 * field.
 */
package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.business.sales_view.SalesElement;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class ContentDescription extends BaseData {
    private int id;
    private List<SalesElement> elements;

    public int getId() {
        return id;
    }

    public List<SalesElement> getElements() {
        return elements;
    }
}
