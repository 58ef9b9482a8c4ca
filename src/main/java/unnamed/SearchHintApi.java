package unnamed;

import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.SearchHintWord;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;

/**
 * The hint words of a lecture search box of a type (1 all lectures, 2 the user's own), asked for
 * synchronously (off the main thread); also the blocking call the other search requests share.
 */
public class SearchHintApi {
    private final int type;

    public SearchHintApi(int type) {
        this.type = type;
    }

    public List<SearchHintWord> syncCall(Object caller) throws ApiException, RequestAbortedException {
        return blockingData(KeApis.create().getHintWords(type));
    }

    /** The data of an answer, waiting for it: a failed answer is an ApiException, an interrupt an abort. */
    public static <T> T blockingData(Observable<BaseRsp<T>> request) throws ApiException, RequestAbortedException {
        BaseRsp<T> rsp;
        try {
            rsp = request.blockingFirst();
        } catch (RuntimeException e) {
            if (Thread.currentThread().isInterrupted() || e.getCause() instanceof InterruptedException) {
                throw new RequestAbortedException();
            }
            throw new ApiException(e);
        }
        if (!rsp.isSuccess()) {
            throw new ApiException(rsp.getMsg());
        }
        return rsp.getData();
    }
}
