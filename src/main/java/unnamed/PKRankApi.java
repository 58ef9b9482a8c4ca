package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.feature.pk.data.PKRankInfo;

/** The PK rank list of the user's position (GET .../pk/rank): the ranked users, the user's rank and the count. */
public class PKRankApi extends BaseApi<IForm, PKRankInfo> {

    public PKRankApi() {
        super(ApiUrls.pk("rank"), EmptyForm.EMPTY_FORM_INSTANCE);
    }
}
