package com.vallenix.android.business.sales_view.group.subpage.select_teacher;

import com.vallenix.android.common.data.BaseData;

/** A teacher the buyer may pick before buying. */
public class SelectTeacher extends BaseData {
    private long id;
    private String name;
    private String avatar;
    private String desc;
    private boolean chosen;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    /** Whether the buyer has picked this teacher already. */
    public boolean isChosen() {
        return chosen;
    }
}
