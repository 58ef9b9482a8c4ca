/*
 * One filter group: a title and its options, each a display name plus the value sent when chosen.
 */
package com.vallenix.android.uni.feature.member.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class MemberLectureFilterLabel extends BaseData {
    public String title;

    public List<FiltrateLabelVOS> filtrateLabelVOS;

    public static class FiltrateLabelVOS extends BaseData {
        public String name;

        public String filtrateValue;
    }
}
