/*
 * Wraps a list of sales comments in the shared response type and adds an integer nextId.
 */
package com.vallenix.android.business.sales_view;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

class SalesCommentRsp extends BaseRsp<List<SalesComment>> {
    private int nextId;
    public int getNextId() {
        return nextId;
    }
}
