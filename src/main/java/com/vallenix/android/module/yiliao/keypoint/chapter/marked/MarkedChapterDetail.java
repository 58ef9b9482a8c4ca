package com.vallenix.android.module.yiliao.keypoint.chapter.marked;

import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetail;

/** A chapter with only the sections holding keypoints the user marked. */
public class MarkedChapterDetail extends ChapterDetail {
}
