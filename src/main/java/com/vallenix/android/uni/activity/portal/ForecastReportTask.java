/*
 * Checks in the background whether a newer forecast report list exists and, back on the UI thread,
 * offers a dialog for the newest report. The running-jams snapshot carries a forecast user
 * version; when it differs from the one held in ForecastReportCache, the report briefs are fetched
 * and the cache is saved with the new user and label versions. onPostExecute then picks the brief
 * with the highest id and opens ForecastReportDialog with its jam id, course id and subject,
 * unless the activity is paused.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.AsyncTask;
import android.os.Bundle;

import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.vallenix.android.gwy.mkds.data.JamReportBrief;
import com.vallenix.android.gwy.mkds.data.RunningJams;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.ForecastReportCache;
import unnamed.JamReportApi;
import unnamed.JamRunningLoader;
import unnamed.NetworkException;
import unnamed.StatsTracker;

final class ForecastReportTask extends AsyncTask
{
    private ForecastReportCache cache;
    /**
     * Stays empty unless a fresh fetch happened, so an unchanged forecast version never produces a
     * dialog.
     */
    private List<BriefReport> briefs;
    private UniHomeActivity activity;
    
    ForecastReportTask(final UniHomeActivity activity, final ForecastReportCache cache) {
        this.briefs = new ArrayList<BriefReport>();
        this.activity = activity;
        this.cache = cache;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.loadReports();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final Boolean b = (Boolean)o;
        super.onPostExecute(b);
        // paused is set in onPause and this task is not cancelled there, so this check is what
        // keeps a late result from showing a dialog on a backgrounded screen.
        if (!this.activity.paused) {
            if (b && this.briefs.size() > 0) {
                BriefReport mkdsReportBrief = this.briefs.get(0);
                // Keeps the largest id; for briefs with ids 3, 7 and 5 the dialog is built from
                // the brief with id 7.
                for (final BriefReport mkdsReportBrief2 : this.briefs) {
                    if (mkdsReportBrief2.getId() > mkdsReportBrief.getId()) {
                        mkdsReportBrief = mkdsReportBrief2;
                    }
                }
                final Bundle bundle = new Bundle();
                bundle.putInt("jam_id", mkdsReportBrief.getId());
                bundle.putInt("course_id", mkdsReportBrief.getCourseId());
                bundle.putString("key_forecast_title", mkdsReportBrief.getSubject());
                StatsTracker.getInstance().trackEvent("test_point_report_popup", "show", "");
                this.activity.contextDelegate.showDialog(UniHomeActivity.ForecastReportDialog.class, bundle);
            }
        }
    }
    
    private Boolean loadReports() {
        try {
            final RunningJams runningJams = JamRunningLoader.getInstance().load(null);
            if (runningJams == null) {
                return false;
            }
            if (runningJams.getForecastUserVersion() != this.cache.getUserVersion()) {
                final JamReportBrief jamReportBrief = new JamReportApi(this.cache.getUserVersion()).syncCall(null);
                if (jamReportBrief == null) {
                    return false;
                }
                this.briefs = jamReportBrief.getJamBriefReports();
                this.cache.save(this.briefs, jamReportBrief.getUserVersion(), runningJams.getLabelVersion());
            }
        }
        catch (NetworkException ex) {
            ex.printStackTrace();
        }
        catch (ApiException ex2) {
            ex2.printStackTrace();
        }
        // Network and API errors are only logged and then fall through to this return.
        return true;
    }
}
