/*
 * Loads one page of the lecture list and decodes each JSON object into a Lecture. After the base
 * class post-processes the response, a page-0 result is also stored as JSON in the API cache under
 * "lecture.all". Only the first page is cached, so the cache holds the head of the list and not
 * every page loaded.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.logic.ApiCacheLogic;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.Lecture;

import java.util.List;

import okhttp3.Response;
import org.json.JSONObject;

public class GetLectureListApi extends AbsPageApi<GetLectureListApi.LectureListForm, Lecture> {

    /**
     * Kept from the constructor so onPostProcess can tell whether this response is the first page.
     */
    private int page = 0;

    public GetLectureListApi(int toPage) {
        super(TrumanUrl.lectureListUrl(), new LectureListForm(toPage));
        page = toPage;
    }

    @Override
    protected Lecture decodeJsonObj(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Lecture.class);
    }

    @Override
    protected void onPostProcess(Response httpResponse, List<Lecture> data) {
        super.onPostProcess(httpResponse, data);
        // Later pages skip the cache, so a page-3 response never overwrites the cached first page.
        if (page == 0) {
            ApiCacheLogic.getInstance().set("lecture.all",
                    JsonMapper.getDeserializer().toJson(data), true);
        }
    }

    @Override
    protected String apiName() {
        return GetLectureListApi.class.getSimpleName();
    }

    public static class LectureListForm extends PageForm {

        public LectureListForm(int toPage) {
            super(toPage);
        }
    }
}
