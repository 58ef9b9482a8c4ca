/*
 * Builds the parameter forms used to create exercises of various kinds, and declares a
 * form-encoded POST that creates an exercise from explicit fields. Each gen method starts a fresh
 * CreateExerciseForm and adds named params. toMap and writeJson turn the params into a map or into
 * a JSON array of InnerNameValuePair, and fromJson rebuilds a form from that array.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.json.IJsonable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.EmptyForm;
import unnamed.JsonUtils;
import org.apache.http.NameValuePair;
import unnamed.StringUtils;

public interface CreateExerciseApi {

    /**
     * The server-facing parameter names are the PARAM constants. The type values the factories set
     * are 1 for papers, 2 for templates, 3 as the keypoint default and 150 for the new-user guide.
     */
    class CreateExerciseForm extends EmptyForm implements IJsonable {
        public static final String PARAM_TYPE = "type";
        public static final String PARAM_CATEGORY_ID = "categoryId";
        public static final String PARAM_KEYPOINT_ID = "keypointId";
        public static final String PARAM_SPRINT_ID = "sprintId";
        public static final String PARAM_SHEET_ID = "sheetId";
        public static final String PARAM_KEYPOINT_IDS = "ids";
        public static final String PARAM_TIME_RANGE = "timeRange";
        public static final String PARAM_PAPER_ID = "paperId";
        public static final String PARAM_LIMIT = "limit";

        /**
         * Defaults to type 3 and limit 0. Since a limit of 0 is not sent, the form carries
         * keypointId and type only.
         */
        public static CreateExerciseForm genKeypointForm(int keypointId) {
            return genKeypointForm(keypointId, 3, 0);
        }

        public static CreateExerciseForm genKeypointForm(int keypointId, int type, int limit) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_KEYPOINT_ID, keypointId);
            // A zero or negative type or limit is left out rather than sent, so genKeypointForm(5,
            // 0, 20) carries only keypointId and limit.
            if (type > 0) {
                form.addParam(PARAM_TYPE, type);
            }
            if (limit > 0) {
                form.addParam(PARAM_LIMIT, limit);
            }
            return form;
        }

        public static CreateExerciseForm genPaperForm(int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, 1);
            form.addParam(PARAM_PAPER_ID, paperId);
            return form;
        }

        /** A paper's exercise within one category of papers. */
        public static CreateExerciseForm genPaperForm(int paperId, int categoryId) {
            CreateExerciseForm form = genPaperForm(paperId);
            form.addParam(PARAM_CATEGORY_ID, categoryId);
            return form;
        }

        /** An exercise of a sprint's paper, of the sprint's exercise type. */
        /** A secret paper's exercise: the server makes it of the paper's sheet. */
        public static CreateExerciseForm genSecretPaperForm(int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_PAPER_ID, paperId);
            return form;
        }

        /** The parameters by name, for a request that sends them as form fields. */
        public Map<String, String> toMap() {
            // LinkedHashMap keeps the order in which params were added. If a name appears twice,
            // the later value replaces the earlier one.
            Map<String, String> map = new java.util.LinkedHashMap<String, String>();
            for (NameValuePair pair : this.params) {
                map.put(pair.getName(), pair.getValue());
            }
            return map;
        }

        public static CreateExerciseForm genSprintForm(int type, int sprintId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, type);
            form.addParam(PARAM_SPRINT_ID, sprintId);
            return form;
        }

        public static CreateExerciseForm genSprintForm(int type, int sprintId, int paperId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, type);
            form.addParam(PARAM_SPRINT_ID, sprintId);
            form.addParam(PARAM_PAPER_ID, paperId);
            return form;
        }

        public static CreateExerciseForm genTemplateForm() {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_TYPE, 2);
            return form;
        }

        /**
         * extra must be non-null, since its keySet is iterated. Its entries are added after
         * keypointId and type.
         */
        public static CreateExerciseForm genHomeNewUserGuide(int keypointId, Map<String, String> extra) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_KEYPOINT_ID, keypointId);
            form.addParam(PARAM_TYPE, 150);
            for (String key:extra.keySet()){
                form.addParam(key, extra.get(key));
            }
            return form;
        }

        /** The exercise of a PK: the sheet the match gave. */
        public static CreateExerciseForm genPKForm(int sheetId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_SHEET_ID, sheetId);
            return form;
        }

        public static CreateExerciseForm genCommonForm(int sheetId, int type) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.addParam(PARAM_SHEET_ID, sheetId);
            form.addParam(PARAM_TYPE, type);
            return form;
        }

        /**
         * Each param is copied into an InnerNameValuePair so the JSON holds plain name and value
         * fields. genPaperForm(7) yields an array of two objects, named type and paperId, in that
         * order.
         */
        @Override
        public String writeJson() {
            List<InnerNameValuePair> params = new ArrayList<InnerNameValuePair>();
            for (NameValuePair nameValuePair : this.params) {
                params.add(new InnerNameValuePair(nameValuePair));
            }
            return JsonUtils.toJson(params.toArray());
        }

        /**
         * Reverses writeJson. When StringUtils.isEmpty reports the value empty, null is returned
         * rather than an empty form; otherwise each decoded pair is added back in array order.
         */
        public static CreateExerciseForm fromJson(String value) {
            if (StringUtils.isEmpty(value)) {
                return null;
            }

            CreateExerciseForm form = new CreateExerciseForm();
            for (InnerNameValuePair pair : JsonUtils.fromJson(value, InnerNameValuePair[].class)) {
                form.addParam(pair.name, pair.value);
            }
            return form;
        }

    }

    /**
     * Holds one NameValuePair's name and value for writeJson and fromJson. The no-argument
     * constructor serves decoding, which fills name and value from the JSON.
     */
    class InnerNameValuePair extends BaseData {

        private String name;
        private String value;

        public InnerNameValuePair() {
        }

        public InnerNameValuePair(NameValuePair nameValuePair) {
            this.name = nameValuePair.getName();
            this.value = nameValuePair.getValue();
        }
    }

    /**
     * Sends type, ids, timeRange and order as form fields in the request body and the course in
     * the path. keypointIds goes out as one string under ids, so several ids must already be
     * combined into that single string.
     */
    @FormUrlEncoded
    @POST("/android/{tiCourse}/exercises")
    Observable<Exercise> createExercise(
            @Path("tiCourse") String tiCourse,
            @Field("type") int type,
            @Field(CreateExerciseForm.PARAM_KEYPOINT_IDS) String keypointIds,
            @Field(CreateExerciseForm.PARAM_TIME_RANGE) int timeRange,
            @Field("order") String order
    );
}
