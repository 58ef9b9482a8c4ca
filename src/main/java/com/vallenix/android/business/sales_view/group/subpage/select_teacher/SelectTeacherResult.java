package com.vallenix.android.business.sales_view.group.subpage.select_teacher;

import com.vallenix.android.common.data.BaseData;

/** The server's answer to a teacher pick. */
public class SelectTeacherResult extends BaseData {
}
