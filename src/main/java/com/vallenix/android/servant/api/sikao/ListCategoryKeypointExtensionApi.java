/*
 * Lists keypoint extensions for a course's error, collected or noted questions. The URL is chosen
 * from the filter, and the keypoint id and tree flag go to the parent's shared form.
 */
package com.vallenix.android.servant.api.sikao;

import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.constant.CourseUrl;

/**
 * ListCategoryKeypointExtensionApi
 *
 */
public class ListCategoryKeypointExtensionApi extends ListKeypointExtensionApi {
    public ListCategoryKeypointExtensionApi(int courseId, ListCategoriesApi.Filter filter, int keypointId, boolean tree) {
        super(keypointExtensionUrl(courseId, filter), courseId, keypointId, tree);
    }

    @Override
    protected String apiName() {
        return ListCategoryKeypointExtensionApi.class.getSimpleName();
    }

    /**
     * Maps each supported filter to its URL. Any other filter value throws a RuntimeException
     * during construction, before the request object exists. A null filter throws
     * NullPointerException at the switch.
     */
    private static String keypointExtensionUrl(int courseId, ListCategoriesApi.Filter filter) {
        String url;
        switch (filter) {
            case ERROR:
                url = CourseUrl.listErrorKeypointExtendUrl(courseId);
                break;
            case COLLECT:
                url = CourseUrl.listCollectKeypointExtendUrl(courseId);
                break;
            case NOTES:
                url = CourseUrl.listNoteKeypointExtendUrl(courseId);
                break;
            default:
                throw new RuntimeException();
        }
        return url;
    }
}
