package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;

import java.util.List;

/** Takes the given episodes out of the user's favourites of a course; {@link #setTag} sends it. */
public class FavoriteDeleteRequest extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public FavoriteDeleteRequest(String kePrefix, List<Long> episodeIds) {
        this(String.format("%s/user/favorites/episodes/batch_delete?episode_ids=%s&delete_all=0",
                ApiUrls.prefix(kePrefix), StringUtils.join(episodeIds, ",")));
    }

    protected FavoriteDeleteRequest(String url) {
        super(url, FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    /** Sends the request for {@code owner} (the screen it belongs to). */
    public void setTag(Object owner) {
        call(owner instanceof FbActivity ? (FbActivity) owner : null);
    }

    @Override
    public Boolean decodeResponse(String response) {
        return Boolean.valueOf(response.trim());
    }
}
