package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.training_camp.buy.data.CampSet;
import com.vallenix.android.training_camp.buy.data.ProductSet;
import com.vallenix.android.training_camp.services.CampKeApis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One camp sale center on the buy page, and the product sets of each sale center, asked once and
 * kept; a failed request gives null and is asked again next time.
 */
public class CampBuyViewModel {

    private final MutableLiveData<CampSet> campSet = new MutableLiveData<>();
    private final Map<Long, MutableLiveData<List<ProductSet>>> products = new HashMap<>();

    public CampBuyViewModel(CampSet campSet) {
        this.campSet.setValue(campSet);
    }

    public LiveData<CampSet> campSetLiveData() {
        return campSet;
    }

    public LiveData<List<ProductSet>> productsOf(long saleCenterId) {
        MutableLiveData<List<ProductSet>> data = products.get(saleCenterId);
        if (data != null) {
            return data;
        }
        MutableLiveData<List<ProductSet>> fetched = new MutableLiveData<>();
        products.put(saleCenterId, fetched);
        CampKeApis.create().getProductSets(saleCenterId).subscribe(new ApiObserver<BaseRsp<List<ProductSet>>>() {
            @Override
            public void onSuccess(BaseRsp<List<ProductSet>> rsp) {
                fetched.postValue(rsp.getData());
            }

            @Override
            public void onFailed(int code, Throwable e) {
                products.remove(saleCenterId);
                fetched.postValue(null);
            }
        });
        return fetched;
    }
}
