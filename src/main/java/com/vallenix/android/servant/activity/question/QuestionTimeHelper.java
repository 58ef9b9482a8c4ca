/*
 * Runs a count-up timer that shows elapsed seconds on the question bar and measures the time spent
 * since the last saved answer. TimeRefresher posts a runnable on a Handler once a second; each run
 * hands the shown value to the delegate and increments it. SaveData holds the shown seconds and
 * the pause stamp, serves as the lock, and is what saveTo and restoreFrom write and read as JSON.
 * Pause, resume and addTime shift lastSaveAnswerTime, so getTimeNotRecord leaves out paused time
 * and includes added time. A delegate must be attached before the timer starts, because each tick
 * and a paused start call it.
 */
package com.vallenix.android.servant.activity.question;

import android.os.Handler;

import com.vallenix.android.common.util.UnitUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.ui.bar.QuestionBar;

/*
 * 1. use startTimer to start count up timer.
 * 2. use saveTo to save data and restoreFrom to restore data from somewhere.
 * 3. use addTime to do something add time causal.
 */
public class QuestionTimeHelper {
    private QuestionBar questionBar;
    private QuestionTimeDelegate delegate;
    // 上一次保存答案的时间。在上一次保存答案后，都不计入本次统计时间。
    private long lastSaveAnswerTime;
    private final SaveData data;
    private QuestionTimeHelper.TimeRefresher timeRefresher;

    public QuestionTimeHelper(QuestionBar questionBar) {
        this.data = new SaveData();
        this.timeRefresher = new TimeRefresher();
        this.questionBar = questionBar;
    }

    // isRecalcul为true时强制启动计时
    public void startTimer(Exercise exercise, boolean isRecalcul) {
        // lastSaveAnswerTime is 0 until a start has happened, so the first start needs isRecalcul
        // set to true; after that, a start goes ahead without it. A null exercise starts the
        // display from 0.
        if (0 != lastSaveAnswerTime || isRecalcul) {
            int showTime = 0;
            if (exercise != null) {
                showTime = exercise.getTotalTime();
            }

            timeRefresher.startTimer(showTime);
        }
    }

    public void stopTimer() {
        timeRefresher.stopTimer();
    }

    public void addTime(long interval) {
        timeRefresher.addTime(interval);
    }

    public void pauseTimer() {
        timeRefresher.pauseTimer();
    }

    public void resumeTimer() {
        timeRefresher.resumeTimer();
    }

    // 上次这一次答题之间的用时。
    public int getTimeNotRecord() {
        // Nothing is measured before the timer has started once.
        if (0 == lastSaveAnswerTime) {
            return 0;
        }

        int timeNotRecord = 0;
        long now = System.currentTimeMillis();
        // 本次答题时间：
        if (0 != data.pauseTimeStamp) {
            // While paused, the span ends at the pause. The pause stamp then moves to now, so a
            // later resume shifts lastSaveAnswerTime only by the pause left after this call.
            // Example: last save at 10000 ms, pause at 40000, call at 70000 returns the seconds of
            // 30000 ms.
            timeNotRecord = UnitUtils.getSeconds(data.pauseTimeStamp - lastSaveAnswerTime);
            data.pauseTimeStamp = now;
        } else {
            timeNotRecord = UnitUtils.getSeconds(now - lastSaveAnswerTime);
        }

        // Each call uses up its span, so the next call measures from this moment.
        lastSaveAnswerTime = now;
        return timeNotRecord;
    }

    public String saveTo() {
        return JsonMapper.writeValue(data);
    }

    public void restoreFrom(String data) {
        // The fields are copied into the existing final object rather than replacing it, because
        // that object is the lock TimeRefresher synchronizes on.
        SaveData temp = JsonMapper.readValue(data, SaveData.class);
        this.data.currentShowTime = temp.currentShowTime;
        this.data.pauseTimeStamp = temp.pauseTimeStamp;
    }

    private class TimeRefresher {
        private Handler timerHandler = new Handler();

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // getAndAdd renders the value before incrementing, so the first tick shows the
                // start time itself and currentShowTime stays one ahead of what is on screen.
                delegate.renderTime(getAndAdd(1));
                timerHandler.postDelayed(runnable, 1000L);
            }
        };

        // 计时开始前累计的时间
        private long timeAdded;
        private boolean started = false;

        // return 旧值
        public int getAndAdd(int add) {
            synchronized (data) {
                int result = data.currentShowTime;
                data.currentShowTime += add;
                return result;
            }
        }

        public void startTimer(int startTime) {
            synchronized (data) {
                if (started) {
                    return;
                }
                started = true;
                if (data.pauseTimeStamp != 0) {
                    // A restored pause stamp means the timer resumes in a paused state. It shows
                    // the last displayed value, one below currentShowTime, resets
                    // lastSaveAnswerTime to now and pauses again; ticks only start on resumeTimer.
                    delegate.renderTime(data.currentShowTime - 1);
                    lastSaveAnswerTime = System.currentTimeMillis();
                    pauseTimer();
                } else {
                    // Time added before the start is folded in: with 5000 ms added and a start
                    // time of 60, the display starts at 65. lastSaveAnswerTime is moved back 5000
                    // ms so that time counts as unrecorded.
                    data.currentShowTime = (int) (timeAdded / 1000L) + startTime;
                    lastSaveAnswerTime = System.currentTimeMillis() - timeAdded;
                    timeAdded = 0;
                    timerHandler.post(runnable);
                }
            }
        }

        public void stopTimer() {
            timerHandler.removeCallbacks(runnable);
            started = false;
        }

        // 增加无关用时。
        public void addTime(long interval) {
            synchronized (data) {
                if (started) {
                    // The display gets only whole seconds, while lastSaveAnswerTime moves back by
                    // the full interval: 1500 ms adds 1 to the display and 1500 ms to the
                    // unrecorded span.
                    getAndAdd((int) (interval / 1000L));
                    lastSaveAnswerTime -= interval;
                } else {
                    // Held until startTimer folds it into the display and the start stamp, then
                    // cleared there.
                    timeAdded += interval;
                }
            }
        }

        public void pauseTimer() {
            data.pauseTimeStamp = System.currentTimeMillis();
            timerHandler.removeCallbacks(runnable);
            questionBar.toggleTime(true);
        }

        public void resumeTimer() {
            questionBar.toggleTime(false);
            // 因为在用户用时统计里不记暂停间的时间段，所以在恢复时，修正上次答题时间戳。
            lastSaveAnswerTime += System.currentTimeMillis() - data.pauseTimeStamp;
            timerHandler.post(runnable);
            data.pauseTimeStamp = 0;
        }
    }

    public abstract static class QuestionTimeDelegate {
        public void delegate(QuestionTimeHelper questionTimeHelper) {
            questionTimeHelper.delegate = this;
        }

        public abstract void renderTime(int seconds);
    }

    private static class SaveData {
        private int currentShowTime;
        // 暂停时间戳
        private long pauseTimeStamp;
    }
}
