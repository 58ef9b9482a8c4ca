package com.vallenix.android.uni.activity.profile;

import android.os.AsyncTask;

import com.vallenix.android.gwy.mkds.data.RunningJam;

import unnamed.JamRunningLoader;
import unnamed.MkdsPrefs;

/**
 * Loads running jams off the main thread and then sets the mkds and forecast new marks from them.
 */
final class FunctionListActivity$2 extends AsyncTask {

    private FunctionListActivity activity;

    FunctionListActivity$2(FunctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return loadRunningJams();
    }

    @Override
    protected final void onPostExecute(Object paramResult) {
        Boolean bool = (Boolean) paramResult;
        super.onPostExecute(bool);
        // If loading failed or returned null, both marks are left as they were.
        if (bool) {
            if(this.activity.runningJams.getRunning().size() != 0) {
                for (RunningJam runningJam : this.activity.runningJams.getRunning()) {
                    // Only jams with status 10 count. The max is never reset, so it only grows
                    // while the activity lives.
                    if(runningJam.getStatus() == 10) {
                        int jamId = runningJam.getId();
                        if(jamId > this.activity.maxRunningJamId) {
                            this.activity.maxRunningJamId = jamId;
                        }
                    }
                }
                // Example: if the max id is 42 and the seen id is 40, the mark shows. Tapping the
                // item saves 42, so the mark hides on the next load.
                if(this.activity.maxRunningJamId > MkdsPrefs.getInstance().getSeenMkdsJamId()) {
                    this.activity.mkdsItem.showNewMark();
                } else {
                    this.activity.mkdsItem.hideNewMark();
                }
            }else{
                this.activity.mkdsItem.hideNewMark();
            }

            //展示测试打点红点
            if(this.activity.runningJams.getForecastRunning().size() != 0) {
                // Runs only for a non-empty forecast list; an empty one leaves the forecast mark
                // unchanged, unlike the mkds mark.
                for (RunningJam runningJam : this.activity.runningJams.getForecastRunning()) {
                    if(runningJam.getStatus() == 10) {
                        int jamId = runningJam.getId();
                        if(jamId > this.activity.maxForecastJamId) {
                            this.activity.maxForecastJamId = jamId;
                        }
                    }
                }
                if(this.activity.maxForecastJamId > MkdsPrefs.getInstance().getSeenForecastJamId()) {
                    this.activity.forecastItem.showNewMark();
                }else{
                    this.activity.forecastItem.hideNewMark();
                }
            }
        }
    }

    /**
     * Writes runningJams from the background thread. It returns false when the loader returns null
     * or throws.
     */
    private Boolean loadRunningJams() {
        boolean bool = true;
        try {
            this.activity.runningJams = JamRunningLoader.getInstance().load(this.activity.getActivity());
            if (this.activity.runningJams == null) {
                bool = false;
            }
        } catch (Exception e) {
            bool = false;
            e.printStackTrace();
        }
        return Boolean.valueOf(bool);
    }
}
