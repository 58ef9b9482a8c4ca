/*
 * Counts the seconds spent on an exercise with a Handler that ticks once per second. Each tick
 * passes the current count to a QuestionTimeDelegate and then advances SaveData.currentShowTime.
 * lastSaveAnswerTime is a wall-clock mark, and getTimeNotRecord measures unreported seconds from
 * it; pause and resume move the mark so paused time is left out. Time added before the start is
 * stored and folded in when the timer starts. A delegate must be attached through
 * QuestionTimeDelegate.delegate before starting, since the tick calls it with no null check.
 */
package com.vallenix.android.uni.activity.question;

import android.os.Handler;

import com.vallenix.android.common.util.UnitUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.data.question.Exercise;

public class QuestionTimeHelper {

	/**
	 * 记录状态的静态类
	 *
	 */
	private static class SaveData{
		private int currentShowTime;
		private long pauseTimeStamp;
	}
	
	/**
	 * 渲染时间和状态的代理
	 *
	 */
	public static abstract class QuestionTimeDelegate {

		public void delegate(QuestionTimeHelper be) {
			be.delegate = this;
		}
		/**
		 * 实现渲染时间的接口，用秒来计数
		 */
		public abstract void renderTime(int time);
		
		/**
		 * 渲染状态
		 */
		public abstract void renderStatus(boolean isPause);
	}
	
	/**
	 * 计时
	 *
	 */
	private class TimeRefresher{
		/**
		 * Handler() binds to the looper of the thread that builds the helper, so every tick runs
		 * on that thread.
		 */
		private Handler timerHandler;
		private Runnable runnable;
		
		private long timeAdded;
		
		private boolean started;
		
		public TimeRefresher(){
			timerHandler = new Handler();
			runnable = new Runnable(){

                @Override
                public void run() {
                    // Renders the value before incrementing it, then reposts itself; it repeats
                    // until removeCallbacks is called.
                    delegate.renderTime(getAndAdd(1));
                    timerHandler.postDelayed(runnable, 1000);
                }
            };
		}
		
		/**
		 * 获取当前时间并增加秒数
		 */
		public int getAndAdd(int s){
			synchronized (data) {
			int ret = data.currentShowTime;
			data.currentShowTime += s;
			return ret;
			}
		}
		
		/**
		 * 启动一个经过设定时间的计时器
		 */
		public void startTimer(int startShowTime){
			synchronized (data) {
				if(started)
					return;
				started = true;
				if(data.pauseTimeStamp != 0){
					// A restored pause: getAndAdd has already moved the count one past the last
					// value shown, so subtracting 1 shows that value again, and the timer stays
					// paused.
					QuestionTimeHelper.this.delegate.renderTime(data.currentShowTime - 1);
					lastSaveAnswerTime = System.currentTimeMillis();
					pauseTimer();
					return;
				}
				// With timeAdded 5000 and startShowTime 30 the count becomes 35, and the mark is
				// set 5 s back, so getTimeNotRecord includes those 5 s.
				data.currentShowTime = (int)(timeAdded / 1000) + startShowTime;
				lastSaveAnswerTime = System.currentTimeMillis() - timeAdded;
				timeAdded = 0;
				timerHandler.post(runnable);
			}
		}
		
		/**
		 * 停止计时器
		 */
		public void stopTimer(){
			timerHandler.removeCallbacks(runnable);
			started = false;
		}
		 
		/**
		 * 增加用户记录的时间
		 */
		public void addTime(long timeAdded){
			synchronized (data) {
			// Before start, a new value adds to the earlier ones.
			if(!started)
				this.timeAdded += timeAdded;
			else {
				// Once started, the count gains whole seconds only (1500 ms adds 1), while the
				// mark moves back by the full 1500 ms.
				getAndAdd((int) (timeAdded / 1000));
				lastSaveAnswerTime -= timeAdded;
			}
			}
		}
		
		/**
		 * 暂停计时器
		 */
		public void pauseTimer(){
            data.pauseTimeStamp = System.currentTimeMillis();
			timerHandler.removeCallbacks(runnable);
			if(delegate != null){
                delegate.renderStatus(true);
            }
		}
		
		/**
		 * 恢复计时器
		 */
		public void resumeTimer(){
            // Moving the mark forward by the paused span leaves pause time out: a mark M with a 10
            // s pause becomes M plus 10 s.
            lastSaveAnswerTime = lastSaveAnswerTime + (System.currentTimeMillis() - data.pauseTimeStamp);
			
			timerHandler.post(runnable);

            data.pauseTimeStamp = 0;
			
			if(delegate != null){
                delegate.renderStatus(false);
            }
		}
	}
	
	private final SaveData data = new SaveData();
	private TimeRefresher timeRefresher;
	private QuestionTimeDelegate delegate;
    /** 上一次保存答案的时间 */
	private long lastSaveAnswerTime;

    public QuestionTimeHelper(){
        timeRefresher = new TimeRefresher();
    }

    public void startTimer(Exercise exercise, boolean resume){
        // 已有保存时间或强制启动时才开始计时
        if(lastSaveAnswerTime != 0 || resume) {
            int startTime = 0;
            if (exercise != null) {
                startTime = exercise.getTotalTime();
            }
            timeRefresher.startTimer(startTime);
        }
    }

    public void stopTimer(){
        timeRefresher.stopTimer();
    }

    public void addTime(long time) {
        timeRefresher.addTime(time);
    }

    public void pauseTimer() {
        timeRefresher.pauseTimer();
    }

    public void resumeTimer() {
        timeRefresher.resumeTimer();
    }

	public int getTimeNotRecord() {
		if (lastSaveAnswerTime == 0) {
			return 0;
		} else {
			long now = System.currentTimeMillis();
			int ret = 0;
			if (data.pauseTimeStamp != 0) {
				ret = UnitUtils.getSeconds(data.pauseTimeStamp - lastSaveAnswerTime);
				// While paused, the report counts only up to the pause; pauseTimeStamp then moves
				// to now, so a later resume shifts the mark only by the pause time left after this
				// report.
				data.pauseTimeStamp = now;
			} else {
				ret = UnitUtils.getSeconds(now - lastSaveAnswerTime);
			}
			lastSaveAnswerTime = now;
			return ret;
		}
	}

    /**
     * 获取当前已经过的时间
     */
    public int getCurrTime(){
        return data.currentShowTime;
    }

    public String saveTo() {
        // Only currentShowTime and pauseTimeStamp are written; the mark and any pending added time
        // are not kept.
        return JsonMapper.writeValue(data);
    }

    public void restoreFrom(String info) {
        SaveData temp = JsonMapper.readValue(info, SaveData.class);
        data.currentShowTime = temp.currentShowTime;
        data.pauseTimeStamp = temp.pauseTimeStamp;
    }
}
