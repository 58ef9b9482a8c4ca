package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.data.profile.Quiz;

import org.json.JSONObject;

import java.util.List;

/** The quizzes of the current course set in named groups, for the collapsible quiz choice. */
public class ListCollapseQuizApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, ListCollapseQuizApi.CollapseQuiz> {

    public ListCollapseQuizApi() {
        super(CourseSetUrl.listCollapseQuizUrl(), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected CollapseQuiz decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, CollapseQuiz.class);
    }

    /** One group: its name and its quizzes. */
    public static class CollapseQuiz extends BaseData {
        private String name;
        private List<Quiz> quizzes;

        public String getName() {
            return name;
        }

        public List<Quiz> getQuizzes() {
            return quizzes;
        }
    }
}
