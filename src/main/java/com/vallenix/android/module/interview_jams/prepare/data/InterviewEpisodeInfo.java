/*
 * Plain BaseData object carrying an episode, an entry flag and a user hint text.
 */
package com.vallenix.android.module.interview_jams.prepare.data;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;

public class InterviewEpisodeInfo extends BaseData {
    public Episode episode;
    public boolean canEnter;
    public String userHint;
}
