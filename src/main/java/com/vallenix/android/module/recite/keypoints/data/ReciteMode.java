package com.vallenix.android.module.recite.keypoints.data;

/**
 * How a key point page is shown: loading before its data is there, memorize (read with the answers
 * shown), testing (the answers are recited by voice or text) and noted (just remembered).
 */
public enum ReciteMode {
    loading,
    memorize,
    testing,
    noted
}
