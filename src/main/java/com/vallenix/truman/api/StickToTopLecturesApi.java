/*
 * Sends a list of lecture IDs to a URL built from the base URL, then parses the JSON reply into an
 * ApiResult that holds lectures and removed lecture IDs.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.truman.data.Lecture;

import java.util.List;

import unnamed.ApiException;
import unnamed.BaseApi;
import unnamed.GsonHelper;
import unnamed.RequestParams;
import unnamed.UrlHelper;

public final class StickToTopLecturesApi extends BaseApi {
    public StickToTopLecturesApi(String baseUrl, List<Long> lectureIds) {
        super(UrlHelper.buildUrl(baseUrl), new RequestParams.IdListParams(lectureIds));
    }

    @Override
    public final Object parseResponse(String content) throws ApiException {
        // Gson fills ApiResult by field name, so the JSON keys must match lectures and
        // removed_lecture_ids exactly.
        return GsonHelper.getGson().fromJson(content, ApiResult.class);
    }

    public static class ApiResult extends BaseData {
        private List<Lecture> lectures;
        private List<Long> removed_lecture_ids;

        public List<Lecture> getLectures() {
            return lectures;
        }
    }
}
