package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Likes a community item of any type by its id (or takes the like back), telling how it went
 * through {@link #getLiveData(boolean)}: status 0 running, 1 done, 2 failed with the server's message.
 */
public class LikeHelper {
    public static final String URL = "/android/moment/like";

    private MutableLiveData<LikeResult> liveData = new MutableLiveData<>();

    /** Where the results go; create starts a new one, so the old one's observers hear no more. */
    public MutableLiveData<LikeResult> getLiveData(boolean create) {
        if (create) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    /** Likes the item when liked is false, else takes the like back. */
    public void toggleLike(boolean liked, long id, int type, long reqId, String pageId) {
        MutableLiveData<LikeResult> data = liveData;
        data.setValue(new LikeResult(0, (String) null));
        Observable.fromCallable(() -> {
            FormBody form = new FormBody.Builder()
                    .add("objectId", String.valueOf(id))
                    .add("type", String.valueOf(type))
                    .add("like", String.valueOf(!liked))
                    .add("reqId", String.valueOf(reqId))
                    .add("pageId", pageId)
                    .build();
            Request request = new Request.Builder().url(ApiUrls.build(URL)).post(form).build();
            try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                BaseRsp<?> rsp = JsonMapper.getGson().fromJson(text, BaseRsp.class);
                if (response.isSuccessful() && rsp != null && rsp.isSuccess()) {
                    return new LikeResult(1, (String) null);
                }
                return new LikeResult(2, rsp == null ? null : rsp.getMsg());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue, e -> data.setValue(new LikeResult(2, (String) null)));
    }
}
