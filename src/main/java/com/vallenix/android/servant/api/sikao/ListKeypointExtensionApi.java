/*
 * Shared base for keypoint-extension list requests. A subclass supplies the URL along with the
 * course id, keypoint id and tree flag, and the form turns the keypoint id and tree flag into
 * query parameters. Each JSON object in the response array is parsed into a Keypoint. Subclasses
 * also define apiName, and the course id is held for getCourseId.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.business.question.data.Keypoint;

import org.json.JSONObject;

/**
 * ListKeypointExtensionApi
 *
 */
public abstract class ListKeypointExtensionApi extends AbsGetJsonArrayApi<ListKeypointExtensionApi.GetKeypointExtendForm, Keypoint> implements ICourseApi {

    private int courseId;

    /**
     * keypointId and tree pass straight into the form. ListExerciseKeypointExtensionApi sends 0
     * and true when no keypoint is given.
     */
    protected ListKeypointExtensionApi(String url, int courseId, int keypointId, boolean tree) {
        super(url, new GetKeypointExtendForm(keypointId, tree));
        this.courseId = courseId;
    }

    @Override
    protected Keypoint decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Keypoint.class);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    protected static class GetKeypointExtendForm extends BaseForm {
        private static final String PARAM_KEYPOINT_ID = "keypointId";
        private static final String PARAM_TREE = "tree";
        private static final String PARAM_DESC = "desc";

        /**
         * Sets only desc false. Every form built here carries that flag.
         */
        public GetKeypointExtendForm() {
            addParam(PARAM_DESC, false);
        }

        public GetKeypointExtendForm(int keypointId, boolean tree) {
            // Chaining to the no-argument constructor first puts desc into every form before
            // keypointId and tree are added.
            this();
            addParam(PARAM_KEYPOINT_ID, keypointId);
            addParam(PARAM_TREE, tree);
        }
    }

}
