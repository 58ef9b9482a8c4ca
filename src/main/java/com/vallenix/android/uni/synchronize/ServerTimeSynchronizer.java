/*
 * Keeps a running clock for a listener. start seeds the time from the device clock, reports it at
 * once, then every second adds 1000 ms and reports again, until stop or the end of the countdown's
 * fixed lifetime.
 */
package com.vallenix.android.uni.synchronize;

import android.os.CountDownTimer;

/**
 * Sysc Server Time Cur Millis
 */
public class ServerTimeSynchronizer {

	private static long MAX_LIVE_TIME = 50065408L;
	private static final String LOG_TAG = ServerTimeSynchronizer.class
			.getSimpleName();

	private long serverTime = 0; /* Current mills */
	private CountDownTimer timer;

	public interface IServerTimeSynchronizer {
		void onTick(long currentServerMilis);

		void onStop();
	}

	private IServerTimeSynchronizer callback;

	public ServerTimeSynchronizer(IServerTimeSynchronizer callback) {
		this.callback = callback;
	}

	/**
	 * As the time has been synchronized, call to start a ticker for the time.
	 */
	public void start() {
		// Cancelling the old timer first keeps two timers from advancing serverTime together.
		if (timer != null) {
			timer.cancel();
		}
		serverTime = System.currentTimeMillis(); // update serverTime
		notifyTick();
		countDown();
	}

	private void countDown() {
		timer = new CountDownTimer(MAX_LIVE_TIME, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The time advances by a fixed 1000 ms per tick rather than rereading the device
				// clock, so starting at T the listener sees T, T+1000, T+2000.
				serverTime += 1000L;
				notifyTick();
			}

			@Override
			public void onFinish() {
			}
		};
		timer.start();
	}

	private void notifyTick() {
		if (callback != null) {
			callback.onTick(serverTime);
		}
	}

	public void stop() {
		if (callback != null) {
			callback.onStop();
		}
		serverTime = 0;
		// With the callback cleared, a later start still ticks but notifies no one.
		callback = null;
		if (timer != null)
			timer.cancel();
	}
}
