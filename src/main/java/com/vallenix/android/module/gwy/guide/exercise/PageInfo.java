/*
 * A fixed table of three exam-type entries. Each entry pairs a numeric type code and a display
 * label with a drawable resource and three string identifiers. The constructor copies its six
 * arguments into package-visible fields, which code in the same package reads directly.
 */
package com.vallenix.android.module.gwy.guide.exercise;

import com.vallenix.android.servant.R;

enum PageInfo {
    GWY(1001, "公务员", R.drawable.exercise_guide_gwy_summary,
            "newuser.gotopractce.gwy", "newuser.gotopractce.gwycover", "newuser.gotopractce.gwycover.start"
    ),
    SYDW(1002, "事业单位", R.drawable.exercise_guide_sydw_summary,
            "newuser.gotopractce.sydw", "newuser.gotopractce.sydwcover", "newuser.gotopractce.sydwcover.start"
    ),
    /**
     * OTHERS has no summary drawable (0) and leaves both summary strings empty.
     */
    OTHERS(1003, "其他", 0,
            "newuser.gotopractce.else", "", ""
    ),
    ;

    PageInfo(int type, String name, int summaryRes, String clickEventId, String summaryPageName, String doExerciseEventId) {
        this.type = type;
        this.name = name;
        this.summaryRes = summaryRes;
        this.clickEventId = clickEventId;
        this.summaryPageName = summaryPageName;
        this.doExerciseEventId = doExerciseEventId;
    }

    int type, summaryRes;
    String name, clickEventId, summaryPageName, doExerciseEventId;
}
