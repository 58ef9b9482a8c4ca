package unnamed;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.uni.feature.networktest.EngineTestTicket;

/**
 * Asks the API server (its base url given) for the signed-in user's ticket to the live engine's
 * test room, which the network test enters to measure the line.
 */
public class TicketRequest extends AbsGetApi<FbEmptyConst.EMPTY_FORM, EngineTestTicket> {

    public TicketRequest(String apiUrl) {
        super(apiUrl + "/android/engine/test/ticket", FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected EngineTestTicket decodeResponse(String body) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(body, EngineTestTicket.class);
    }

    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        onFailed((com.vallenix.android.network.exception.ApiException) e);
    }

    /** The request failed (no ticket). */
    public void onFailed(com.vallenix.android.network.exception.ApiException e) {
    }
}
