package com.vallenix.android.module.yiliao.keypoint.home;

/** The chapters holding keypoints the user marked. */
public class ChaptersMarked extends ChaptersAll {
}
