package unnamed;

import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.uni.feature.pk.data.PKResult;

/** The outcome of the user's last PK on a sheet (GET /android/{course}/pk/result?sheetId&amp;token). */
public class PKResultApi extends BaseApi<IForm, PKResult> {

    public PKResultApi(String course, int sheetId, String token) {
        super(String.format("%s/pk/result?sheetId=%d&token=%s", ApiUrls.prefix(course), sheetId,
                token == null ? "" : token), EmptyForm.EMPTY_FORM_INSTANCE);
    }
}
