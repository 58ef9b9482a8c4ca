package unnamed;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.CityLogic;
import com.vallenix.android.uni.storage.table.Place;
import com.vallenix.android.uni.synchronize.CityListParser;

import java.util.List;

/**
 * The list of places (provinces, cities, counties) the address form picks from. The place table is
 * filled once from the app's area list (CityListParser); the provinces come back as JSON, empty when
 * the list could not be read.
 */
public class PlaceDataStore {
    private static final PlaceDataStore INSTANCE = new PlaceDataStore();

    public static PlaceDataStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getPlaceJson() {
        if (!PrefStore.getInstance().isCityInited()) {
            new CityListParser(AppContext.get()).run();
        }
        List<Place> provinces = CityLogic.getInstance().getProvinces();
        if (provinces == null || provinces.isEmpty()) {
            return "";
        }
        return JsonMapper.writeValue(provinces);
    }
}
