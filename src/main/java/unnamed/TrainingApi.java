package unnamed;

import com.vallenix.android.module.jingpinban.training.shenlunword.data.FormatWord;
import com.vallenix.android.module.jingpinban.training.shenlunword.data.UserStepRequest;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The training calls of prime lectures on the app's host ({@link ApiHost}), under
 * {@code /primelecture/android/} like the other prime lecture services; requests run on the io
 * threads and answer on the main thread.
 */
public class TrainingApi {

    private static final TrainingApi INSTANCE = new TrainingApi();

    public interface Service {
        @POST("/primelecture/android/training/format_word")
        Observable<BaseRsp<FormatWord>> getFormatWord(@Body UserStepRequest request);
    }

    public static TrainingApi getInstance() {
        return INSTANCE;
    }

    /** The essay format word tree of a kind of step. */
    public Observable<BaseRsp<FormatWord>> getFormatWord(UserStepRequest request) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .getFormatWord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
