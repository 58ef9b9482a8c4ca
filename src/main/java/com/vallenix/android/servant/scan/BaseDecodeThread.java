/*
 * Runs a looper thread that builds its own decode handler. getHandler blocks on a one-count latch
 * until run has created that handler, so callers on other threads receive a handler bound to this
 * thread's looper.
 */
package com.vallenix.android.servant.scan;

import android.os.Looper;

import com.vallenix.android.servant.activity.BaseScanActivity;

import java.util.concurrent.CountDownLatch;

public abstract class BaseDecodeThread<T extends BaseScanActivity> extends Thread {

	protected final T scanActivity;
	
	private final CountDownLatch handlerInitLatch;
	private BaseDecodeHandler<T> decodeHandler;

	protected BaseDecodeThread(T scanActivity) {
		this.scanActivity = scanActivity;
		handlerInitLatch = new CountDownLatch(1);
	}

	public BaseDecodeHandler<T> getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// fall through and return whatever handler is set
		}
		// If the wait was interrupted before run assigned it, this can still be null.
		return decodeHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// The handler must be created after Looper.prepare so that it binds to this thread.
		decodeHandler = onCreateHandler();
		// Counting down only after the assignment means waiting callers see the handler.
		handlerInitLatch.countDown();
		Looper.loop();
	}

	protected abstract BaseDecodeHandler<T> onCreateHandler();

}
