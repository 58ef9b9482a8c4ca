/*
 * Posts a clear-data request that may carry an encrypted password, showing a progress dialog the
 * user cannot cancel while it runs. The response body is ignored. Status 403 goes to
 * onWrongPassword and 412 goes to onNeedPassword, so the subclass can ask for the password again
 * or for the first time. Any other status falls through to the base handler.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import unnamed.StringUtils;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.dialog.ProgressDialogFragment;


/**
 * ClearDataApi
 * 
 */
public abstract class ClearDataApi extends
		AbsPostApi<ClearDataApi.ClearDataForm, Void> {
	public ClearDataApi(String encryptPw) {
		super(CourseSetUrl.clearDataUrl(), new ClearDataForm(encryptPw));
	}

	@Override
	protected String apiName() {
		return ClearDataApi.class.getSimpleName();
	}

	@Override
	protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
		return ClearingDataDialog.class;
	}

	@Override
	protected Void decodeResponse(String body)
			throws DecodeResponseException {
		return null;
	}

	@Override
	protected boolean onHttpStatusException(HttpStatusException e) {
		final int code = e.getStatusCode();
		// Both handled codes return true so the base class does not also treat them as failures.
		// Any other code still follows the default error path.
		if (code == 403) {
			onWrongPassword();
			return true;
		} else if (code == 412) {
			onNeedPassword();
			return true;
		} else {
			return super.onHttpStatusException(e);
		}
	}

	protected abstract void onNeedPassword();

	protected abstract void onWrongPassword();

	/**
	 * The dialog reports cancelable false, so the user cannot dismiss it while the clear request
	 * is in flight.
	 */
	public static class ClearingDataDialog extends ProgressDialogFragment {

		@Override
		protected String getMessage() {
			return "正在清空数据";
		}

		@Override
		protected boolean cancelable() {
			return false;
		}
	}

	public static class ClearDataForm extends BaseForm {
		private static final String PARAM_PASSWORD = "password";

		public ClearDataForm(String encryptPw) {
			// A null or blank password adds no parameter, so a first attempt without a password
			// posts an empty form.
			if (StringUtils.isNotBlank(encryptPw)) {
				addParam(PARAM_PASSWORD, encryptPw);
			}
		}
	}
}
