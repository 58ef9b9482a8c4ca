package com.vallenix.android.business.sales_view.group.subpage.select_teacher;

import com.vallenix.android.common.data.BaseData;

/** A teacher the buyer may pick before buying. */
public class SelectTeacher extends BaseData {
}
