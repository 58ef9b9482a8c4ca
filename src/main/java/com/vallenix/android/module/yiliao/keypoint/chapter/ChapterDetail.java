package com.vallenix.android.module.yiliao.keypoint.chapter;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.yiliao.keypoint.analysis.Section;

import java.util.List;

/** A chapter of the keypoint book with its sections (their ids and names). */
public class ChapterDetail extends BaseData {

    private long id;
    private String name;
    private List<Section> sections;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Section> getSections() {
        return sections;
    }
}
