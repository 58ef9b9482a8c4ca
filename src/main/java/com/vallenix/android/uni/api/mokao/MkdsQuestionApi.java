/*
 * Fetches the question list for one mock exam set and delivers the decoded List<Question> to the
 * callback. isCdn is passed to CourseUrl to pick the URL variant.
 */
package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.Question;

import java.util.List;

public class MkdsQuestionApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, Question> {

    public MkdsQuestionApi(int mkExamId, int mkExamSetId, boolean isCdn,
                           ApiCallback<List<Question>> apiCallback) {
        super(CourseUrl.mkdsQuestionUrl(mkExamId, mkExamSetId, isCdn), FbEmptyConst.EMPTY_FORM_INSTANCE, apiCallback);
    }

    /**
     * Builds one Question from one list item by parsing the text that o.toString() returns, so
     * that text must be the item's JSON.
     */
    @Override
    protected Question decode(Object o) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(o.toString(), Question.class);
    }
}
