package com.vallenix.android.ke.pay.huabei;

import com.vallenix.android.ke.pay.LecturePayActivity;

/**
 * Buying a lecture (/{keCourse}/lecture/pay/{lectureId}), under the name the ke route table gives
 * it: the tree's {@link LecturePayActivity}.
 */
public class PayActivity extends LecturePayActivity {
}
