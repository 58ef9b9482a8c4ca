package com.vallenix.android.servant.data;

/**
 * A subject of a flat report's tree, with its keypoints.
 */
public class SubjectReport extends BaseCskReport {

    private int subjectId;
    private KeypointReport[] keypoints;

    @Override
    public int getId() {
        return subjectId;
    }

    public KeypointReport[] getKeypoints() {
        return keypoints;
    }
}
