package com.vallenix.android.servant.data.gaokao;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.data.BaseData;

/**
 * A course's optional keypoints and the ids of those the user selected.
 */
public class UserOptionalKeypoint extends BaseData {

    private Keypoint[] allOptionalKeypoints;
    private int[] selected;

    public Keypoint[] getAllOptionalKeypoints() {
        return allOptionalKeypoints;
    }

    public int[] getSelected() {
        return selected;
    }
}
