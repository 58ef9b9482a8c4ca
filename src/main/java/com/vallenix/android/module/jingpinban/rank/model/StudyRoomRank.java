package com.vallenix.android.module.jingpinban.rank.model;

import com.vallenix.android.module.jingpinban.common.ChallengeRank;

/** A rank in a premium class's study room: the share of the time in the room that counted. */
public class StudyRoomRank extends ChallengeRank {

    private float effectiveRatio;

    public float getEffectiveRatio() {
        return effectiveRatio;
    }
}
