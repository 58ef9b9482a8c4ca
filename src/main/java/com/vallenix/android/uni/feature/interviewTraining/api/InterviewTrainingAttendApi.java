/*
 * POST request that sends a daily interview id and an enrollment type to the live attend URL. It
 * decodes the reply text into a Result that holds the total attend count and a DailyInterview. The
 * constructor builds the form once from its two ints, and apiName reports the class name.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.interviewTraining.ApiUrl;
import com.vallenix.android.uni.feature.interviewTraining.data.DailyInterview;

public class InterviewTrainingAttendApi
        extends AbsPostApi<InterviewTrainingAttendApi.LiveEnrollForm, InterviewTrainingAttendApi.Result> {

    /**
     * Named values 1 and 2 for the type argument; the constructor does not check type against
     * them.
     */
    public static final int ENROLL_TYPE_ATTEND = 1;
    public static final int ENROLL_TYPE_OBSERVE = 2;

    /**
     * interviewId becomes the form's daily_interview_id parameter.
     */
    public InterviewTrainingAttendApi(int interviewId, int type) {
        super(ApiUrl.attendInterviewLiveUrl(), new LiveEnrollForm(interviewId, type));
    }

    @Override
    protected Result decodeResponse(String responseText) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(responseText, Result.class);
    }

    @Override
    protected String apiName() {
        return InterviewTrainingAttendApi.class.getName();
    }

    public static class LiveEnrollForm extends BaseForm {
        public static final String DAILY_INTERVIEW_ID = "daily_interview_id";
        public static final String TYPE = "type";

        public LiveEnrollForm(int dailyInterviewId, int type) {
            addParam(DAILY_INTERVIEW_ID, dailyInterviewId);
            addParam(TYPE, type);
        }
    }

    /**
     * JsonMapper decodes this from the whole response text. The accessors for the
     * dailyInterviewInfo field are named getDailyInterview and setDailyInterview.
     */
    public static class Result extends BaseData {
        private int totalAttendNum;
        private DailyInterview dailyInterviewInfo;

        public int getTotalAttendNum() {
            return totalAttendNum;
        }

        public DailyInterview getDailyInterview() {
            return dailyInterviewInfo;
        }

        public void setTotalAttendNum(int totalAttendNum) {
            this.totalAttendNum = totalAttendNum;
        }

        public void setDailyInterview(DailyInterview dailyInterviewInfo) {
            this.dailyInterviewInfo = dailyInterviewInfo;
        }
    }
}
