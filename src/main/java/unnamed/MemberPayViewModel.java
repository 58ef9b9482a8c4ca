package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.vip.pay.MemberPayApis;
import com.vallenix.android.module.vip.pay.MemberProductGroupInfo;
import com.vallenix.android.module.vip.pay.MemberProductInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The products of a membership sale centre, its groups' products in order (empty when they can't be had). */
public class MemberPayViewModel extends ViewModel {
    private final int memberSaleCenterId;
    private final MutableLiveData<List<MemberProductInfo>> products = new MutableLiveData<>();

    public MemberPayViewModel(int memberSaleCenterId) {
        this.memberSaleCenterId = memberSaleCenterId;
    }

    public MutableLiveData<List<MemberProductInfo>> getProducts() {
        return products;
    }

    public void loadProducts() {
        MemberPayApis.createApi().getMemberProducts(memberSaleCenterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    List<MemberProductInfo> all = new ArrayList<>();
                    if (rsp.isSuccess() && rsp.getData() != null) {
                        for (MemberProductGroupInfo group : rsp.getData()) {
                            if (group.getProducts() != null) {
                                all.addAll(group.getProducts());
                            }
                        }
                    }
                    products.setValue(all);
                }, e -> products.setValue(new ArrayList<>()));
    }

    /** Makes the view model of one sale centre. */
    public static class Factory implements ViewModelProvider.Factory {
        private final int memberSaleCenterId;

        public Factory(int memberSaleCenterId) {
            this.memberSaleCenterId = memberSaleCenterId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new MemberPayViewModel(memberSaleCenterId);
        }
    }
}
