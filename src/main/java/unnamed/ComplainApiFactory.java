package unnamed;

import com.vallenix.android.setting.complain.ComplainApi;

/** The report (complaint) service of the settings' complaint screen, on the app's host. */
public final class ComplainApiFactory {
    private ComplainApiFactory() {
    }

    public static ComplainApi get() {
        return RetrofitFactory.getInstance().create(ApiHost.getHost(), ComplainApi.class);
    }
}
