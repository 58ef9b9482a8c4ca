package com.vallenix.android.uni.activity.profile;

import android.os.AsyncTask;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;
import com.vallenix.android.gwy.mkds.data.RunningJam;

import unnamed.JamBriefApi;
import unnamed.JamBriefCache;
import unnamed.JamRunningLoader;
import unnamed.PageRouter;
import unnamed.EventLogger;

/**
 * Chooses the mkds entry page off the main thread. Results: 1 means empty history, 2 means the
 * mkds home page, 3 means the sign page, and -1 means failure, which opens nothing.
 */
final class FunctionListActivity$6 extends AsyncTask {

    private FunctionListActivity activity;

    FunctionListActivity$6(FunctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return prepareMkdsEntry();
    }

    @Override
    protected final void onPostExecute(Object paramResult) {
        Integer num = (Integer) paramResult;
        super.onPostExecute(num);
        switch (num.intValue()) {
            case 1:
                PageRouter.toMkdsHome(this.activity.getActivity());
                break;
            case 2:
                PageRouter.toMkdsHome(this.activity.getActivity());
                break;
            case 3:
                EventLogger.getInstance().logSimpleEvent("fb_mkds_sign_page_show_from_mkds_table");
                PageRouter.toMkdsSignPage(this.activity.getActivity(), "from.function.mkds");
                break;
        }
        // Dismissed for every result, including -1.
        this.activity.dialogManager.dismissDialog(BaseActivity.LoadingDataDialog.class);
    }

    /**
     * @return 1 - 无开考记录， 2 - 进入大赛首页
     */
    private Integer prepareMkdsEntry() {
        try {
            // Reuses the jams from the resume load if they have arrived; otherwise it loads them
            // here.
            if (this.activity.runningJams == null) {
                this.activity.runningJams = JamRunningLoader.getInstance().load(this.activity.getActivity());
            }
            // Any cached report goes straight to the home page without a network call.
            if (JamBriefCache.getInstance().getReports().size() > 0) {
                return Integer.valueOf(2);
            }
            JamBriefCache briefCache = JamBriefCache.getInstance();
            // Fetches briefs only when the user versions differ, and updates the cache only for a
            // positive returned version.
            if (this.activity.runningJams.getUserVersion() != briefCache.getUserVersion()) {
                JamReportBrief jamReportBrief = (JamReportBrief) new JamBriefApi(
                        briefCache.getUserVersion()).syncCall(this.activity.getActivity());
                if (jamReportBrief != null && jamReportBrief.getUserVersion() > 0) {
                    briefCache.update(jamReportBrief.getJamBriefReports(),
                            jamReportBrief.getUserVersion(), this.activity.runningJams.getLabelVersion());
                    if (jamReportBrief.getJamBriefReports() != null && jamReportBrief.getJamBriefReports().size() > 0) {
                        return Integer.valueOf(2);
                    }
                }
            }
            boolean isExaming = false;
            // A status of 22 or 1022 returns 2 at once, even if an earlier jam was in an exam
            // status. Statuses 10 to 13 and 20 lead to the sign page only if no such jam appears.
            for (RunningJam jam : this.activity.runningJams.getRunning()) {
                int status = jam.getStatus();
                if (status == 10 || status == 11
                        || status == 12 || status == 13
                        || status == 20) {
                    isExaming = true;
                }
                if (status == 22 || status == 1022) {
                    return Integer.valueOf(2);
                }
            }
            if (isExaming) {
                return Integer.valueOf(3);
            } else {
                return Integer.valueOf(1);
            }

        } catch (Exception e) {
            // Any exception, including a null result from the loader, ends in -1.
            e.printStackTrace();
            return Integer.valueOf(-1);
        }
    }
}
