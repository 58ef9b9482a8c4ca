package com.vallenix.android.jiakao.keypointitems;

import com.vallenix.android.common.data.BaseData;

/** One item of a driving-test keypoint (a rule, a sign, a manoeuvre): its title and its text. */
public class KeyPointItem extends BaseData {
    public long id;
    public String title;
    public String content;
}
