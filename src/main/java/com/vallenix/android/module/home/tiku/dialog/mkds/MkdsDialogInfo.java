package com.vallenix.android.module.home.tiku.dialog.mkds;

import com.vallenix.android.common.data.BaseData;

/** What the mock-exam enrolment dialog shows: its title. */
public class MkdsDialogInfo extends BaseData {
    public String title;
}
