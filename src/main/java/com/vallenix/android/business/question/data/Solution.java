package com.vallenix.android.business.question.data;

import java.util.List;

/**
 * A question as its solution page shows it: the question (type, stem, options as accessories) with
 * its correct answer, which a user's answer is checked against.
 */
public class Solution extends Question {
    /** The keypoints the question tests. */
    public List<IdName> keypoints;
}
