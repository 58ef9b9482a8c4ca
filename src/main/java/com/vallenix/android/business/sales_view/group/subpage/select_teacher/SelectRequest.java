package com.vallenix.android.business.sales_view.group.subpage.select_teacher;

import com.vallenix.android.common.data.BaseData;

/** The teacher the buyer picked for a content. */
public class SelectRequest extends BaseData {
    private long contentId;
    private int contentType;
    private long teacherId;

    public SelectRequest(long contentId, int contentType, long teacherId) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.teacherId = teacherId;
    }
}
