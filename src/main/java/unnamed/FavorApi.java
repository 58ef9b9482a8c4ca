package unnamed;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;

/** Puts an episode of a lecture into the user's favourites; answers whether it is in them. */
public class FavorApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public FavorApi(String kePrefix, long lectureId, long episodeId, int bizType) {
        super(String.format("%s/user/favorites/lectures/%d/episodes/%d?biz_type=%d", ApiUrls.prefix(kePrefix),
                lectureId, episodeId, bizType), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Boolean decodeResponse(String response) {
        return Boolean.valueOf(response);
    }
}
