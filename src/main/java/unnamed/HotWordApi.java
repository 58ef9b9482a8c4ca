package unnamed;

import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.HotWord;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;

import java.util.List;

/** The hot words of the lecture search, asked for synchronously (off the main thread). */
public class HotWordApi {

    public List<HotWord> syncCall(Object caller) throws ApiException, RequestAbortedException {
        return SearchHintApi.blockingData(KeApis.create().getHotWords());
    }
}
