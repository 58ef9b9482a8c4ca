package unnamed;

import com.vallenix.android.uni.logic.RemoteConfigLogic;

/** Brings the home's server switches (mock exams, forecasts) up to date. */
public class HomeRefresher {

    private static final HomeRefresher INSTANCE = new HomeRefresher();

    public static HomeRefresher getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        RemoteConfigLogic.getInstance().loadRemoteConfig();
    }
}
