package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;

import java.util.List;

/**
 * The position a mock exam of the current course is entered for: the one the user chose before
 * (its levels, top first) and the last-level position that a position code names. Both ask the
 * server on the calling thread.
 */
public class JamEnrollPositionService {

    private static final JamEnrollPositionService INSTANCE = new JamEnrollPositionService();

    public static JamEnrollPositionService getInstance() {
        return INSTANCE;
    }

    /** The user's position for the jam, top level first; empty when none was chosen. */
    public List<JamEnrollPositionMeta> getPositions(int jamId) throws ApiException, RequestAbortedException {
        return new BaseApi<IForm, List<JamEnrollPositionMeta>>(PositionListApi.jamUrl(jamId, "position"),
                EmptyForm.EMPTY_FORM_INSTANCE) {
        }.request(null);
    }

    /** The last-level position of that code; null when no position has it. */
    public JamEnrollPositionMeta getPositionByCode(int jamId, String code) throws ApiException, RequestAbortedException {
        try {
            return new BaseApi<IForm, JamEnrollPositionMeta>(PositionListApi.jamUrl(jamId, "position/code?code=" + code),
                    EmptyForm.EMPTY_FORM_INSTANCE) {
            }.request(null);
        } catch (HttpStatusException e) {
            if (e.getStatusCode() == 404) {
                return null;
            }
            throw e;
        }
    }
}
