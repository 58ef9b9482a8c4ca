package unnamed;

import com.vallenix.android.module.studyroom.api.StudyRoomApi;
import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;

/**
 * The goods lists of a study-room place (StudyRoomApi), requested on the io scheduler and answered on
 * the main thread, all three typed alike so that a screen can pick one by the tab's type.
 */
public final class GoodsApi {
    private static final GoodsApi INSTANCE = new GoodsApi();

    private GoodsApi() {
    }

    public static GoodsApi getInstance() {
        return INSTANCE;
    }

    public Observable<BaseRsp<? extends List<? extends GoodsData>>> getDurationCards(long placeId) {
        return onMain(StudyRoomApi.getInstance().goodsDurationCard(placeId));
    }

    public Observable<BaseRsp<? extends List<? extends GoodsData>>> getTimesCards(long placeId) {
        return onMain(StudyRoomApi.getInstance().goodsTimesCard(placeId));
    }

    public Observable<BaseRsp<? extends List<? extends GoodsData>>> getPeriodCards(long placeId) {
        return onMain(StudyRoomApi.getInstance().goodsPeriodCard(placeId));
    }

    private static Observable<BaseRsp<? extends List<? extends GoodsData>>> onMain(
            Observable<? extends BaseRsp<? extends List<? extends GoodsData>>> request) {
        return request.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main())
                .<BaseRsp<? extends List<? extends GoodsData>>>map(rsp -> rsp);
    }
}
