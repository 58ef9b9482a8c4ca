package com.vallenix.android.module.interview_jams.data;

import com.vallenix.android.common.data.BaseData;

/** A user's own mock interview: which interview, whether it is bought, and where it stands. */
public class UserInterviewJam extends BaseData {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_LIVE = 1;
    public static final int STATUS_FINISHED = 2;

    public long id;
    public long jamId;
    public String title;
    public boolean paid;
    public int status;
}
