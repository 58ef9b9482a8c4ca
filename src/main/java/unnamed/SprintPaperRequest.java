package unnamed;

import com.vallenix.android.servant.data.paper.Paper;

import java.util.List;

import okhttp3.HttpUrl;

/** One page of the papers of a pre-exam sprint. */
public class SprintPaperRequest extends PaperRequest {
    private final int sprintId;

    public SprintPaperRequest(String course, int sprintId, int page, ResultCallback<List<Paper>> callback) {
        super(course, page, callback);
        this.sprintId = sprintId;
    }

    @Override
    protected void addParams(HttpUrl.Builder url) {
        url.addQueryParameter("sprintId", String.valueOf(sprintId));
    }
}
