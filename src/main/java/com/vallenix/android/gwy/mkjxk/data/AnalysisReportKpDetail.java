package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The online report of one level-2 key point: its figures and the level-3 key points under it. */
public class AnalysisReportKpDetail extends BaseData {
    public KeyPointLevel2 keyPointLevel2;
    public List<KeyPointLevel3> keyPointLevel3s;
}
