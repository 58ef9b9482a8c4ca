/*
 * GET request for the current live state of one daily interview. The id goes out as
 * daily_interview_id. AbsGetJsonApi supplies the response already parsed into a JSONObject, and
 * JsonMapper.parseJsonObject maps it to a DailyInterview. apiName reports the class name.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.interviewTraining.ApiUrl;
import com.vallenix.android.uni.feature.interviewTraining.data.DailyInterview;

import org.json.JSONObject;

public class InterviewTrainingCurrentLiveApi
        extends AbsGetJsonApi<InterviewTrainingCurrentLiveApi.CurrentLiveForm, DailyInterview> {

    /**
     * Four int codes, 0 through 3, declared as public constants; this class does not read them
     * itself.
     */
    public static final int LIVE_ENTER = 0;
    public static final int LIVE_ROOM_FULL = 1;
    public static final int LIVE_ENROLL = 2;
    public static final int LIVE_OBSERVE = 3;

    public InterviewTrainingCurrentLiveApi(int dailyInterviewId) {
        super(ApiUrl.interviewCurrentLiveUrl(), new CurrentLiveForm(dailyInterviewId));
    }

    @Override
    protected DailyInterview decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, DailyInterview.class);
    }

    @Override
    protected String apiName() {
        return InterviewTrainingCurrentLiveApi.class.getName();
    }

    public static class CurrentLiveForm extends BaseForm {
        /**
         * Same parameter name that InterviewTrainingAttendApi's form uses for the daily interview
         * id.
         */
        public static final String DAILY_INTERVIEW_ID = "daily_interview_id";

        public CurrentLiveForm(int dailyInterviewId) {
            addParam(DAILY_INTERVIEW_ID, dailyInterviewId);
        }
    }
}
