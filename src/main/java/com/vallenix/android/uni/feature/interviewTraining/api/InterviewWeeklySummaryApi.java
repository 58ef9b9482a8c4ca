/*
 * GET request for the summary of one weekly interview. The constructor builds a SummaryForm that
 * carries weekly_interview_id, and decodeJson maps the parsed JSONObject to an
 * InterviewWeeklySummary through JsonMapper. Unlike the other request classes here, it does not
 * override apiName.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.interviewTraining.ApiUrl;
import com.vallenix.android.uni.feature.interviewTraining.data.InterviewWeeklySummary;

import org.json.JSONObject;

public class InterviewWeeklySummaryApi
        extends AbsGetJsonApi<InterviewWeeklySummaryApi.SummaryForm, InterviewWeeklySummary> {
    public static class SummaryForm extends BaseForm {
        public static final String WEEKLY_INTERVIEW_ID = "weekly_interview_id";
        public SummaryForm(int weeklyInterviewId) {
            addParam(WEEKLY_INTERVIEW_ID, weeklyInterviewId);
        }
    }

    /**
     * The id is sent only as a form parameter; the URL from ApiUrl takes no arguments.
     */
    public InterviewWeeklySummaryApi(int weeklyInterviewId) {
        super(ApiUrl.interviewWeeklySummaryUrl(), new SummaryForm(weeklyInterviewId));
    }

    @Override
    protected InterviewWeeklySummary decodeJson(JSONObject jsonObject)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, InterviewWeeklySummary.class);
    }
}
