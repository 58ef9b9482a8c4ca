package unnamed;

import com.vallenix.android.module.yiliao.YiliaoApi;
import com.vallenix.android.module.yiliao.keypoint.common.KeypointExercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The keypoint book's calls as its screens make them: on an io thread, answered on the main thread. */
public class KeypointApi {

    private static final KeypointApi INSTANCE = new KeypointApi();

    public static KeypointApi getInstance() {
        return INSTANCE;
    }

    /** Makes the exercise of the section's question sheet. */
    public Observable<BaseRsp<KeypointExercise>> createExercise(long sectionId, long sheetId) {
        return YiliaoApi.create().createKeypointExercise(sectionId, sheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
