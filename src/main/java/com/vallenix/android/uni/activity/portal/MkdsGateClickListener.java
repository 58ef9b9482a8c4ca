/*
 * Click handler for the home exam gate. It opens the exam page for the jam captured at
 * construction and records two analytics events. The second event carries a map that holds a fixed
 * entry-path label and the jam's subject, both sent as literal strings.
 */
package com.vallenix.android.uni.activity.portal;

import android.view.View;

import com.vallenix.android.gwy.mkds.data.Jam;

import java.util.HashMap;

import unnamed.PageRouter;
import unnamed.StatsTracker;

final class MkdsGateClickListener implements View.OnClickListener
{
    private UniHomeActivity activity;
    private Jam jam;
    
    MkdsGateClickListener(final UniHomeActivity activity, final Jam jam) {
        this.activity = activity;
        this.jam = jam;
    }
    
    @Override
    public final void onClick(final View view) {
        PageRouter.toJamExam(this.activity.getBaseActivity(), this.jam);
        StatsTracker.getInstance().onEvent(this.activity.getBaseActivity(), "fb_mkds_exam_prac_enter");
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("路径", "练习tab快捷入口");
        hashMap.put("类型", this.jam.getSubject());
        StatsTracker.getInstance().trackZhugeEvent("进入考场", hashMap);
    }
}
