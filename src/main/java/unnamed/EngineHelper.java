package unnamed;

import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.ReplayEngine;

/** Calls on an engine whatever its kind. */
public final class EngineHelper {
    private EngineHelper() {
    }

    /** The large video is fetched or not: a replay's traffic-saving mode, inverted. */
    public static void setVideoEnabled(BaseEngine engine, boolean enabled) {
        if (engine instanceof ReplayEngine && !engine.isRelease()) {
            ((ReplayEngine) engine).enterVideoTrafficSavingMode(!enabled);
        }
    }
}
