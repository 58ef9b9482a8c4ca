/*
 * Pages `Label` items for one owner key and optional filter text. The first page can come from
 * `presetLabels` without any request. Otherwise labels are requested on the io scheduler and
 * delivered on the main thread to the page callback. Page keys are running offsets that start at
 * 0.
 */
package unnamed;
import io.reactivex.Observable;

import android.text.TextUtils;

import com.vallenix.android.servant.data.paper.Label;
import com.vallenix.android.uni.activity.papers.api.PapersApis;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelListLoader extends PagingViewModel<Label, Integer> {
    public final String ownerKey;
    public final String filterText;
    public final List<Label> presetLabels;

    public LabelListLoader(String ownerKey, String filterText) {
        this(ownerKey, filterText, null);
    }

    public LabelListLoader(String ownerKey, String filterText, List<Label> presetLabels) {
        super(Integer.MAX_VALUE);
        this.ownerKey = ownerKey;
        this.filterText = filterText;
        this.presetLabels = presetLabels;
    }

    public final Observable<List<Label>> fetchLabels(String type, String filterText) {
        Map<String, String> query = new HashMap<>();
        // A null or empty filter leaves the query map empty, so no filter parameter is sent.
        if (!TextUtils.isEmpty(filterText)) {
            query.put("filter", filterText);
        }
        return PapersApis.getInstance().getLabels(type, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Integer initialKey() {
        return 0;
    }

    /**
     * The next offset is the count so far plus this page's size, e.g. 0 + 20 labels gives 20.
     */
    @Override
    public Integer nextKey(Integer total, List<Label> labels) {
        return total + labels.size();
    }

    @Override
    public void loadPage(Integer offset, int count, PageCallback<Label> callback) {
        // Presets are used only for offset 0 and only when non-empty; a null or empty preset list
        // falls through to the network request.
        if (offset == 0 && !CollectionUtils.isEmpty(presetLabels)) {
            callback.onLoaded(presetLabels);
        } else {
            fetchLabels(ownerKey, filterText)
                    .subscribe(new ResponseObserver<List<Label>>() {
                        @Override
                        public void onNext(List<Label> labels) {
                            // The base observer's handling runs before the page callback hears of
                            // the result or failure.
                            super.onNext(labels);
                            callback.onLoaded(labels);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailed(e);
                        }
                    });
        }
    }
}
