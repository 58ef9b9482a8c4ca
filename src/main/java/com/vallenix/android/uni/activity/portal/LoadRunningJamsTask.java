/*
 * Loads the running-jams snapshot off the UI thread, sorts each jam by its status code into lists,
 * then acts on those lists once back on the UI thread. Status 10 jams feed the enroll reminder,
 * status 11 and 12 jams get countdown timers and may also be queued for a next-day reminder
 * dialog, and the first jam with status 13 or 20 opens the exam gate. The snapshot's jam version
 * is kept so every later jam load and countdown uses that same version. A false result, from an
 * empty snapshot or a caught exception, leaves the home screen untouched.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.AsyncTask;

import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.RunningJam;
import com.vallenix.android.gwy.mkds.data.RunningJams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ApiException;
import unnamed.JamLoader;
import unnamed.JamRunningLoader;
import unnamed.NetworkException;

final class LoadRunningJamsTask extends AsyncTask
{
    /**
     * The first status 13 or 20 jam found in the snapshot, or null when there is none.
     */
    private Jam exam;
    private long jamVersion;
    private List<RunningJam> notStartedJams;
    private List<RunningJam> runningJams;
    private List<Jam> upcomingJams;
    private UniHomeActivity activity;
    
    LoadRunningJamsTask(final UniHomeActivity activity) {
        this.notStartedJams = new ArrayList<RunningJam>();
        this.runningJams = new ArrayList<RunningJam>();
        this.upcomingJams = new ArrayList<Jam>();
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.loadJams();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final Boolean b = (Boolean)o;
        super.onPostExecute(b);
        if (b) {
            if (this.exam != null) {
                UniHomeActivity.showExamGate(this.activity, this.exam);
            }
            // Only the highest not-started jam id is checked; ids 4 and 9 lead to checkEnrollTip
            // with 9, and a highest id of 0 or less skips it.
            if (this.notStartedJams.size() > 0) {
                int n = 0;
                for (final RunningJam runningJam : this.notStartedJams) {
                    if (runningJam.getId() > n) {
                        n = runningJam.getId();
                    }
                }
                if (n > 0) {
                    UniHomeActivity.checkEnrollTip(this.activity, n);
                }
            }
            for (final Jam jam : this.upcomingJams) {
                UniHomeActivity.showMkdsExam(this.activity, jam);
            }
            for (final RunningJam runningJam : this.runningJams) {
                UniHomeActivity.showCountdown(this.activity, runningJam, this.jamVersion);
            }
        }
    }
    
    private Boolean loadJams() {
        try {
            final RunningJams jams = JamRunningLoader.getInstance().load(this.activity.getBaseActivity());
            if (jams == null) {
                return false;
            }
            if (jams.getRunning() == null || jams.getRunning().size() == 0) {
                return false;
            }
            this.jamVersion = jams.getJamVersion();
            // Calendar fields 11, 12 and 6 are HOUR_OF_DAY, MINUTE and DAY_OF_YEAR. Only hour and
            // minute are zeroed, so the two instants below are tomorrow's and the day after's
            // midnight minute, carrying the current seconds and milliseconds.
            final Calendar instance = Calendar.getInstance();
            final int value = instance.get(11);
            final long timeInMillis = System.currentTimeMillis();
            instance.set(11, 0);
            instance.set(12, 0);
            instance.add(6, 1);
            final long timeInMillis2 = instance.getTimeInMillis();
            instance.add(6, 1);
            final long timeInMillis3 = instance.getTimeInMillis();
            for (final RunningJam runningJam : jams.getRunning()) {
                switch (runningJam.getStatus()) {
                    case 10:
                        this.notStartedJams.add(runningJam);
                        continue;
                    case 11:
                    case 12:
                        this.runningJams.add(runningJam);
                        // A running jam is considered for the next-day reminder only when the
                        // current hour is 21, 22 or 23.
                        if (value <= 20 || value >= 24) {
                            continue;
                        }
                        // Both bounds are strict. For example, at 21:30 a jam whose now-plus-delta
                        // lands at 00:30 tomorrow is added, while one landing two days out is not.
                        final long n = runningJam.getDeltaTime() + timeInMillis;
                        if (n <= timeInMillis2 || n >= timeInMillis3) {
                            continue;
                        }
                        this.upcomingJams.add(JamLoader.getInstance().loadJam(runningJam.getId(), this.jamVersion));
                        continue;
                    case 13:
                    case 20:
                        if (this.exam == null) {
                            this.exam = JamLoader.getInstance().loadJam(runningJam.getId(), this.jamVersion);
                        }
                        continue;
                    default:
                        continue;
                }
            }
            return true;
        }
        catch (NetworkException ex) {
            ex.printStackTrace();
        }
        catch (ApiException ex2) {
            ex2.printStackTrace();
        }
        return false;
    }
}
