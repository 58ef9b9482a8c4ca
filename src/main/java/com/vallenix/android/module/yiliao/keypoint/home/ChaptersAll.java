package com.vallenix.android.module.yiliao.keypoint.home;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetail;

import java.util.List;

/** The keypoint book: its chapters, in order. */
public class ChaptersAll extends BaseData {

    private String name;
    private List<ChapterDetail> chapters;

    public String getName() {
        return name;
    }

    public List<ChapterDetail> getChapters() {
        return chapters;
    }
}
