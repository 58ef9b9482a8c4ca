/*
 * Sends a GET carrying a comma-joined list of question ids to the course's out-range URL and
 * returns the reply as an int array. Unlike the other calls here, it keeps no course id and does
 * not implement ICourseApi.
 */
package com.vallenix.android.servant.api.question;

import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.servant.constant.CourseUrl;

public class ListOutRangeQuestionApi extends AbsGetIntArrayApi<ListOutRangeQuestionApi.ListOutRangeQuestionForm> {

    public ListOutRangeQuestionApi(int courseId, int[] questionIds) {
        super(CourseUrl.listOutRangeQuestionUrl(courseId), new ListOutRangeQuestionForm(questionIds));
    }

    @Override
    protected String apiName() {
        return ListOutRangeQuestionApi.class.getSimpleName();
    }

    protected static class ListOutRangeQuestionForm extends BaseForm {
        private static final String PARAM_IDS = "ids";

        public ListOutRangeQuestionForm(int[] ids) {
            // E.g. ids {4, 9} are sent as ids=4,9; an empty array joins to whatever
            // CollectionUtils.join gives for no elements.
            addParam(PARAM_IDS, CollectionUtils.join(ids, ","));
        }
    }
}
