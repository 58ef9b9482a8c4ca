package unnamed;

import android.net.Uri;

import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.api.ListCategoriesApi;

/**
 * What a keypoint list page of one filter shows (the wrong, favourite or note questions by
 * keypoint) and where a keypoint of it leads.
 */
public class KeypointPage {

    private final ListCategoriesApi.Filter filter;
    private final String name;
    private final String detailPath;
    private final int exportType;

    public KeypointPage(ListCategoriesApi.Filter filter, String name, String detailPath, int exportType) {
        this.filter = filter;
        this.name = name;
        this.detailPath = detailPath;
        this.exportType = exportType;
    }

    public ListCategoriesApi.Filter getFilter() {
        return filter;
    }

    /** What the list holds, e.g. "错题". */
    public String getName() {
        return name;
    }

    public String title() {
        return "我的" + name;
    }

    public String getEmptyTip() {
        return String.format("暂无%s", name);
    }

    /** The exercise type that exporting the selected questions makes. */
    public int getExportType() {
        return exportType;
    }

    /** Whether the recent-week switch gets its guide on this page. */
    public boolean getGuideConfig() {
        return filter == ListCategoriesApi.Filter.ERROR;
    }

    /** The screen of a keypoint's questions of the list, in the list's order. */
    public String getDetailRoute(String tiCourse, QKeypoint keypoint, String order) {
        StringBuilder ids = new StringBuilder();
        if (keypoint.getQuestionIds() != null) {
            for (int id : keypoint.getQuestionIds()) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
        }
        return String.format("/%s/%s", tiCourse, detailPath) + "?keypointId=" + keypoint.getId()
                + "&title=" + Uri.encode(keypoint.getName()) + "&questionIds=" + ids
                + "&order=" + Uri.encode(order == null ? "" : order);
    }
}
