package unnamed;

import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.Goods;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/** A page (start, len) of the lectures on sale that a keyword finds ({@link KeApis#searchLectures}). */
public class GoodsSearchTask extends PagedSearchTask<Goods.ContentLecture> {
    private final String keyword;
    private final int start;
    private final int len;

    public GoodsSearchTask(String keyword, int start, int len) {
        this.keyword = keyword;
        this.start = start;
        this.len = len;
    }

    @Override
    Observable<BaseRsp<List<Goods.ContentLecture>>> request() {
        return KeApis.create().searchLectures(Collections.singletonMap("q", keyword), start, len);
    }
}
