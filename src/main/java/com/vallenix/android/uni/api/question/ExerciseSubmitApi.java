/*
 * Posts a form whose only parameter is status=1 to mark an exercise as submitted. Every
 * constructor chains down to the URL-taking one, and the two-int form passes a null callback.
 * MkdsSubmitApi reuses that constructor to send the same form to another endpoint.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.constant.CourseUrl;

// 提交练习
public class ExerciseSubmitApi extends AbsPostApi<IForm, Void> {

    public ExerciseSubmitApi(int courseId, int categoryId) {
        this(courseId, categoryId, null);
    }

    public ExerciseSubmitApi(int courseId, int categoryId, ApiCallback<Void> callback) {
        this(CourseUrl.exerciseSubmitUrl(courseId, categoryId), callback);
    }

    public ExerciseSubmitApi(String url, ApiCallback callback) {
        super(url, new SubmitForm(), callback);
    }

    public static class SubmitForm extends BaseForm {
        public SubmitForm() {
            addParam("status", 1);
        }
    }
}
