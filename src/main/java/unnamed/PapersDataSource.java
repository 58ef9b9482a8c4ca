package unnamed;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.activity.papers.api.PapersApis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The papers of a course, page by page (the key is the index of the first paper of a page): the
 * papers of a label, or the recommended ones without one; a filter such as "review" narrows them.
 */
public class PapersDataSource extends PagingViewModel<Paper, Integer> {
    private final String tiCourse;
    private final String filter;
    private final Label label;

    public PapersDataSource(String tiCourse, String filter, Label label) {
        this.tiCourse = tiCourse;
        this.filter = filter;
        this.label = label;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer key, int pageSize, PageCallback<Paper> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("toPage", String.valueOf(key / pageSize));
        params.put("pageSize", String.valueOf(pageSize));
        if (label != null) {
            params.put("labelId", String.valueOf(label.getId()));
        }
        if (!StringUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }
        PapersApis.getInstance().getPapers(tiCourse, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> callback.onLoaded(page.getList() == null ? new ArrayList<>() : page.getList()),
                        callback::onFailed);
    }

    /** Puts the fresh copy of a paper in place of the listed one with its id. */
    public void updatePaper(Paper paper) {
        List<Paper> papers = new ArrayList<>(getData());
        for (int i = 0; i < papers.size(); i++) {
            if (papers.get(i).getId() == paper.getId()) {
                replaceItem(i, paper);
                return;
            }
        }
    }
}
