package unnamed;

import com.vallenix.android.training_camp.services.CampHellTikuApis;
import com.vallenix.android.training_camp.services.CampTikuApis;
import com.vallenix.android.training_camp.services.CampTikuCommonApis;

/** Where a camp home reads its status: a plain camp's service or a hell camp's. */
public final class StatusRepositoryFactory {

    private StatusRepositoryFactory() {
    }

    public static CampStatusRepository fromCampApi(CampTikuApis apis) {
        return new CampStatusRepository(CampTikuCommonApis.create(apis));
    }

    public static CampStatusRepository fromHellApi(CampHellTikuApis apis) {
        return new CampStatusRepository(CampTikuCommonApis.create(apis));
    }
}
