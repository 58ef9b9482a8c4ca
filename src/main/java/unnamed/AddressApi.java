package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.feature.address.data.Address;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** The user's shipping address for an order: the default one. */
public interface AddressApi {

    static AddressApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseHost(), AddressApi.class);
    }

    /** The default address; no data when the user has none. */
    @GET("/android/v3/user_addresses/default")
    Observable<BaseRsp<Address>> getAddress();
}
