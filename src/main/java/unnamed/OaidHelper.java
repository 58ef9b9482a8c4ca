package unnamed;

import android.app.Application;

/**
 * The device's advertising id (OAID) for the ad and statistics requests. The OAID SDK can't be had
 * here: the id stays empty, as on a device whose user has turned it off.
 */
public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();
    private String certFile;
    private boolean debug;
    private String oaid = "";

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String certFile, boolean debug) {
        this.certFile = certFile;
        this.debug = debug;
        this.oaid = "";
    }

    /** The advertising id; "" when the device gives none. */
    public String getOaid() {
        return oaid;
    }
}
