/*
 * Runs a search whose query parameters come from SearchForm and decodes each element of the JSON
 * array response into a SearchResult, passing the caller's callback to the base class. The
 * constructor is protected, so callers outside the package use SearchCourseApi, which restricts
 * the search to given courses with a fixed length of 15.
 */
package com.vallenix.android.servant.api.list;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.data.list.SearchResult;

import java.util.List;

import org.json.JSONObject;

public class SearchApi extends AbsGetJsonArrayApi<SearchApi.SearchForm, SearchResult> {
    protected SearchApi(SearchForm searchForm, ApiCallback<List<SearchResult>> callback) {
        super(ApeUrl.searchUrl(), searchForm, callback);
    }

    @Override
    protected SearchResult decodeJson(JSONObject json_result) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json_result, SearchResult.class);
    }

    @Override
    protected String apiName() {
        return SearchApi.class.getSimpleName();
    }

    protected static class SearchForm extends BaseForm {
        private static final String PARAM_QUERY = "q";
        private static final String PARAM_REFERER_QUERY = "refererQuery";
        private static final String PARAM_START = "start";
        private static final String PARAM_LEN = "len";
        private static final String PARAM_FORMAT = "format";
        private static final String PARAM_COURSE_ID = "courseId";

        /**
         * Every search asks for the ubb response format.
         */
        private static final String VALUE_FORMAT = "ubb";

        public SearchForm(String query, String refererQuery, int start, int len, int[] courseIds) {
            addParam(PARAM_QUERY, query);
            addParam(PARAM_REFERER_QUERY, refererQuery);
            addParam(PARAM_START, start);
            addParam(PARAM_LEN, len);
            addParam(PARAM_FORMAT, VALUE_FORMAT);
            // Course ids are sent as a single parameter joined by commas rather than as repeated
            // parameters.
            addParam(PARAM_COURSE_ID, CollectionUtils.join(courseIds, ","));
        }
    }

    public static class SearchCourseApi extends SearchApi {
        public SearchCourseApi(int[] courseIds, String query, String refererQuery,
                               int page, ApiCallback<List<SearchResult>> callback) {
            // The page argument is passed as the start parameter, and the length is fixed at 15.
            super(new SearchForm(query, refererQuery, page, 15, courseIds), callback);
        }
    }
}
