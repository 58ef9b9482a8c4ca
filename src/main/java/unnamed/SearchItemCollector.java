/*
 * RxJava Function that feeds each incoming SearchItem into SearchHelper.collectItem with the
 * captured map, list and result. It then returns that same result list, so every emission yields
 * the one shared list instance.
 */
package unnamed;

import com.vallenix.android.im.search.common.SearchResult;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public final class SearchItemCollector implements Function {
    public final Map map;
    public final List list;
    public final List result;

    public SearchItemCollector(Map map, List list, List result) {
        this.map = map;
        this.list = list;
        this.result = result;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        SearchHelper.collectItem(this.map, this.list, this.result, (SearchResult.SearchItem) obj);
        return this.result;
    }
}
