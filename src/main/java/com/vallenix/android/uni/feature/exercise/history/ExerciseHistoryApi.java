/*
 * Requests one page of the user's exercise history and decodes it. The constructor builds the URL
 * from the history type, start cursor and page length, and sends an empty form. decodeResponse
 * hands the raw JSON to parseResponse, which maps it with Gson onto ApiResult, a holder of the
 * next cursor and that page's exercises. Caching is on, keyed by the user id joined with three
 * cache versions, so a change in any of those versions gives a new key.
 */
package com.vallenix.android.uni.feature.exercise.history;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.servant.data.CacheVersion;

import java.util.ArrayList;

import unnamed.MembershipGuard;
import unnamed.JsonUtils;
import unnamed.BaseApi;
import unnamed.CourseUrl;
import unnamed.CacheVersionManager;

public class ExerciseHistoryApi extends BaseApi<BaseForm, ExerciseHistoryApi.ApiResult> {

    public static class ApiResult extends BaseData {
        private int                 cursor;
        private ArrayList<Exercise> datas;

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public ArrayList<Exercise> getDatas() {
            // Returns a new empty list when the JSON had no datas, so callers can loop without a
            // null check; that list is not stored, so items added to it are lost.
            return datas == null ? new ArrayList<Exercise>() : datas;
        }

        public void setDatas(ArrayList<Exercise> datas) {
            this.datas = datas;
        }
    }

    public ExerciseHistoryApi(int type, int cursor, int len) {
        super(CourseUrl.getExerciseHistoryUrl(type, cursor, len), BaseForm.EMPTY_FORM_INSTANCE);
    }


    protected ApiResult parseResponse(String rawData) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(rawData, ApiResult.class);
    }

    @Override
    public ApiResult decodeResponse(String rawData) throws DecodeResponseException {
        return parseResponse(rawData);
    }

    @Override
    public String getCacheKey() {
        CacheVersion v = CacheVersionManager.getInstance().getCacheVersion();
        return String.format("%s_%s_%s_%s", MembershipGuard.getInstance().getUserId(),
                v.getLastAnswerVersion(), v.getLastCommitVersion(), v.getQuizSwitchVersion());
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }
}
