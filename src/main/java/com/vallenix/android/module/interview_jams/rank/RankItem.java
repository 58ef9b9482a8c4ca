package com.vallenix.android.module.interview_jams.rank;

import com.vallenix.android.common.data.BaseData;

/** One interviewee on a mock interview's rank. */
public class RankItem extends BaseData {
    public int rank;
    public String nickname;
    public double score;
    public boolean mine;
}
