package unnamed;

import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.services.CampTikuApis;
import com.vallenix.android.training_camp.services.CampTikuCommonApis;

import io.reactivex.Observable;

/** Where a camp home's status comes from: the camp's tiku service (a plain or a hell camp's). */
public class CampStatusRepository {
    private final CampTikuCommonApis apis;

    public CampStatusRepository() {
        this(CampTikuCommonApis.create(CampTikuApis.create()));
    }

    public CampStatusRepository(CampTikuCommonApis apis) {
        this.apis = apis;
    }

    public Observable<CampHomeStatus> fetchStatus(String coursePrefix, int productId) {
        return apis.getCampHomeStatus(coursePrefix, productId).map(status -> (CampHomeStatus) status);
    }
}
