package unnamed;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.data.EpisodeExtractInfo;

/** The user's marks on an episode of a lecture course (whether it is in the favourites). */
public class ExtractInfoApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, EpisodeExtractInfo> {

    public ExtractInfoApi(String kePrefix, long episodeId, int bizType) {
        super(String.format("%s/user/episodes/%d/info?biz_type=%d", ApiUrls.prefix(kePrefix), episodeId, bizType),
                FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public EpisodeExtractInfo decodeResponse(String response) {
        return JsonMapper.getDeserializer().fromJson(response, EpisodeExtractInfo.class);
    }
}
