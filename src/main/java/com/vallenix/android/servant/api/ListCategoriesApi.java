/*
 * Requests a course's keypoint category tree, either from the root or below one parent, and
 * decodes each array element into a Keypoint. The form always sends level 0 and a deep flag, plus
 * a filter name when one is given. When the root list is requested with the SMART filter, every
 * decoded keypoint and all its descendants are flagged smart. A nested abstract class instead
 * requests the older flat category list from a fixed root path.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.business.question.data.Keypoint;

import org.json.JSONObject;

public class ListCategoriesApi
        extends AbsGetJsonArrayApi<BaseForm, Keypoint>
        implements ICourseApi {
    private final int courseId;
    /**
     * True only for the root-level constructor with Filter.SMART; the parent-level constructor
     * always leaves it false.
     */
    private boolean isSmart;

    /**
     * Root list with deep set to true; a null filter means no filter parameter is sent.
     */
    public ListCategoriesApi(int courseId, Filter filter) {
        this(courseId, filter, true);
    }

    private ListCategoriesApi(int courseId, Filter filter, boolean deep) {
        super(CourseUrl.listCategoryUrl(courseId), new ListCategoryWithCountForm(filter, deep));
        this.isSmart = filter != null && filter == Filter.SMART;
        this.courseId = courseId;
    }

    public ListCategoriesApi(int courseId, int parentId, Filter filter) {
        this(courseId, parentId, filter, true);
    }

    private ListCategoriesApi(int courseId, int parentId, Filter filter, boolean deep) {
        super(CourseUrl.listCategoryUrl(courseId, parentId), new ListCategoryWithCountForm(filter, deep));
        this.isSmart = false;
        this.courseId = courseId;
    }

    /**
     * Root list with no filter and deep set to false.
     */
    public ListCategoriesApi(int courseId) {
        this(courseId, null, false);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    protected Keypoint decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        Keypoint keypoint = JsonMapper.parseJsonObject(jsonObject, Keypoint.class);
        if (isSmart) {
            markSmart(keypoint, isSmart);
        }
        return keypoint;
    }

    @Override
    protected String apiName() {
        return ListCategoriesApi.class.getSimpleName();
    }

    /**
     * Walks depth-first through the children lists, setting the flag on each node; a null children
     * list ends that branch.
     */
    private void markSmart(Keypoint keypoint, boolean smart) {
        keypoint.setSmart(smart);
        if (keypoint.getChildren() != null) {
            for (Keypoint child : keypoint.getChildren()) {
                markSmart(child, smart);
            }
        }
    }

    public static enum Filter {
        ERROR("error"),
        COLLECT("collect"),
        GIANT("giant"),
        NOTES("notes"),
        SMART("smart");

        /**
         * The lowercase value sent as the filter parameter.
         */
        public final String name;

        Filter(String name) {
            this.name = name;
        }

    }

    public static class ListCategoryWithCountForm extends BaseForm {
        private static final String PARAM_FILTER = "filter";
        private static final String PARAM_DEEP = "deep";
        private static final String PARAM_LEVEL = "level";

        /**
         * Always sent as the level parameter.
         */
        private static final int VALUE_LEVEL_ALL = 0;

        public ListCategoryWithCountForm(Filter filter, boolean deep) {
            if (filter != null) {
                addParam(PARAM_FILTER, filter.name);
            }
            addParam(PARAM_DEEP, deep);
            addParam(PARAM_LEVEL, VALUE_LEVEL_ALL);
        }
    }

    /**
     * The oldest, flat generation's list (no course): every category with its subjects and their
     * keypoints, each with the user's capacity.
     */
    public abstract static class Flat extends AbsGetJsonArrayApi<BaseForm, com.vallenix.android.servant.data.Category> {
        public Flat() {
            // Built from the root URL plus a fixed path rather than a course URL, with an empty
            // form.
            super(com.vallenix.android.servant.constant.ApeUrl.getRootUrl() + "/android/aat/categories", new BaseForm());
        }

        @Override
        protected com.vallenix.android.servant.data.Category decodeJson(JSONObject json) throws DecodeResponseException {
            return JsonMapper.parseJsonObject(json, com.vallenix.android.servant.data.Category.class);
        }

        @Override
        protected String apiName() {
            return "ListCategories";
        }
    }
}
