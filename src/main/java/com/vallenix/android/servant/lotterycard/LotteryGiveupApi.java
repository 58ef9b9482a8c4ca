/*
 * Sends a POST to the give-up URL built from the lottery id, carrying the token as a form
 * parameter, and discards the response.
 */
package com.vallenix.android.servant.lotterycard;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseUrl;


public class LotteryGiveupApi extends AbsPostApi<LotteryGiveupApi.LotteryGivenUpForm, Void> {

	public LotteryGiveupApi(int id, String token) {
		super(CourseUrl.lotteryGiveupUrl(id), new LotteryGivenUpForm(token));
	}

	public static class LotteryGivenUpForm extends BaseForm {

		private static final String TOKEN = "token";

		public LotteryGivenUpForm(String token) {
			// The constructor adds the only parameter in the form, under the key "token".
			addParam(TOKEN, token);
		}
	}

	@Override
	protected String apiName() {
		return LotteryGiveupApi.class.getSimpleName();
	}

	@Override
	protected Void decodeResponse(String body) throws DecodeResponseException {
		// Returns null for every body, so a caller gets no payload, only whether the call
		// succeeded.
		return null;
	}

}
