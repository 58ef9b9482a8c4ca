/*
 * Pairs a type code with its SPU detail. No method here assigns either field.
 */
package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

public class SaleContent extends BaseData {
    private int type;

    public int getType() {
        return type;
    }

    private ContentSPUDetail contentSPUDetail;

    public ContentSPUDetail getContentSPUDetail() {
        return contentSPUDetail;
    }
}
