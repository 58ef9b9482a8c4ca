/*
 * Counts down a running jam's delta time, then loads that jam off the UI thread and opens the exam
 * gate on the home screen. UniHomeActivity.showCountdown starts each timer and records it so
 * onPause can cancel it. When the timer finishes it stores its background task in the activity's
 * countdownJamTask, so onPause or a later showCountdown call can cancel the load. The loaded jam
 * is written to the activity's currentJam, which onPostExecute then passes to showExamGate.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.vallenix.android.gwy.mkds.data.RunningJam;

import unnamed.JamLoader;

final class CountdownJamTimer extends CountDownTimer
{
    final UniHomeActivity activity;
    final RunningJam jam;
    final long jamVersion;
    
    CountdownJamTimer(final UniHomeActivity activity, final long millisInFuture, final long interval, final RunningJam jam, final long jamVersion) {
        // Ticks every second, but onTick is empty, so only the finish callback has any effect.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.jam = jam;
        this.jamVersion = jamVersion;
    }
    
    @Override
    public final void onTick(final long n) {
    }
    
    @Override
    public final void onFinish() {
        this.activity.countdownJamTask = new AsyncTask() {
            @Override
            protected final Object doInBackground(final Object[] array) {
                return this.loadJam();
            }
            
            @Override
            protected final void onPostExecute(final Object o) {
                final Boolean b = (Boolean)o;
                super.onPostExecute(b);
                if (b) {
                    UniHomeActivity.showExamGate(CountdownJamTimer.this.activity, CountdownJamTimer.this.activity.currentJam);
                }
            }
            
            // Returns true only when the loader yields a non-null jam; any exception is logged and
            // reported as false, so no gate is shown.
            private Boolean loadJam() {
                try {
                    CountdownJamTimer.this.activity.currentJam = JamLoader.getInstance().loadJam(CountdownJamTimer.this.jam.getId(), CountdownJamTimer.this.jamVersion);
                    return (CountdownJamTimer.this.activity.currentJam != null);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        }.execute(new Void[0]);
    }
}
