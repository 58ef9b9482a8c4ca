/*
 * Runs AlipayHelper.prepareInstall as a background result task and turns its outcome into the
 * subclass callbacks: the prepared APK path on success, the exception on failure.
 */
package com.vallenix.android.servant.task;

import com.vallenix.android.common.exception.ActionAbortedException;
import com.vallenix.android.common.task.AbsResultTask;
import com.vallenix.android.servant.alipay.AlipayHelper;

import java.io.IOException;

/**
 * 安装支付宝的任务
 */
public abstract class InstallAlipayTask extends
		AbsResultTask<String> {
	/**
	 * Error code passed with the IOException when prepareInstall fails.
	 */
	public static final int ERROR_COPY_APK = 0;

	@Override
	protected TaskResult<String> innerRun()
			throws ActionAbortedException {
		TaskResult<String> taskResult;

		// activity comes from the base task class.
		AlipayHelper helper = new AlipayHelper(activity);

		try {
			String apkPath = helper.prepareInstall();
			taskResult = wrapResult(apkPath);
		} catch (IOException e) {
			taskResult = wrapResult(e, ERROR_COPY_APK);
		}
		return taskResult;
	}

	@Override
	protected final void onSuccess(String result) {
		onInstallSuccess(result);
	}

	@Override
	protected void onFailed(int errCode, Throwable e) {
		// errCode is dropped; subclasses see only the exception.
		onInstallFailed(e);
	}

	@Override
	protected void onAborted() {
	}

	protected abstract void onInstallSuccess(String apkPath);

	protected abstract void onInstallFailed(Throwable e);

}
