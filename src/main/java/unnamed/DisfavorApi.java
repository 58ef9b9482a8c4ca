package unnamed;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;

/** Takes an episode out of the user's favourites. */
public class DisfavorApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public DisfavorApi(String kePrefix, long episodeId, int bizType) {
        super(String.format("%s/user/favorites/episodes/%d/delete?biz_type=%d", ApiUrls.prefix(kePrefix), episodeId,
                bizType), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Boolean decodeResponse(String response) {
        return Boolean.valueOf(response);
    }
}
