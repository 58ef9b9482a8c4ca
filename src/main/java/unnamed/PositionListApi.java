package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;

import java.util.List;

/**
 * The entries of a level of the PK positions (GET .../pk/position/list?parentId), or of a mock exam's
 * positions (GET .../jams/{jamId}/position/list?parentId): the top level, or the entries under the
 * one given; each says whether it has entries under it ({@code hasMore}).
 */
public class PositionListApi extends BaseApi<IForm, List<JamEnrollPositionMeta>> {

    public PositionListApi() {
        this(0L);
    }

    public PositionListApi(long parentId) {
        super(ApiUrls.pk("position/list?parentId=" + parentId), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    public PositionListApi(int jamId) {
        this(jamId, 0);
    }

    public PositionListApi(int jamId, long parentId) {
        super(jamUrl(jamId, "position/list?parentId=" + parentId), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    /** A path under a mock exam of the current course. */
    static String jamUrl(int jamId, String path) {
        return CourseConfig.getCourseBaseUrl(AppContext.getInstance().getCoursePrefix()) + "/jams/" + jamId + "/" + path;
    }

    @Override
    protected List<JamEnrollPositionMeta> fromJson(String body) {
        return JsonMapper.getGson().fromJson(body, new TypeToken<List<JamEnrollPositionMeta>>() {
        }.getType());
    }
}
