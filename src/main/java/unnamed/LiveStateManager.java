package unnamed;

import android.content.Context;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.truman.engine.LiveEngine;
import com.vallenix.android.truman.engine.ReplayEngine;

/**
 * The live classroom the user is in, if any: while one is living, no other episode opens. The live
 * screens enter and leave it.
 */
public final class LiveStateManager {
    private boolean inBackground;
    private static final LiveStateManager INSTANCE = new LiveStateManager();
    private Object liveRoom;
    private boolean living;

    private LiveStateManager() {
    }

    public static LiveStateManager getInstance() {
        return INSTANCE;
    }

    /** The room of the live lecture the user is in, or null. */
    public Object getLiveRoom() {
        return liveRoom;
    }

    public boolean isLiving() {
        return living;
    }

    /** The older names of {@link #getLiveRoom()} and {@link #isLiving()}. */
    public Object getCurrent() {
        return liveRoom;
    }

    public boolean isLive() {
        return living;
    }

    /**
     * A replay engine for the app ({@code productId}, {@code versionName}), set up with the
     * engine's {@code config} (as JSON; none is "{}").
     */
    public ReplayEngine createReplayEngine(Context context, int productId, String versionName, int mode, Object config) {
        ReplayEngine engine = new ReplayEngine(context.getApplicationContext());
        engine.init(productId, versionName, mode, config == null ? "{}" : JsonUtils.toJson(config));
        return engine;
    }

    /** The live room the user is in (as {@link #getLiveRoom()}), or null. */
    public Object getCurrentRoom() {
        return liveRoom;
    }

    /**
     * A live engine for the app ({@code productId}; {@code versionName} is the library's concern),
     * set up as an Android client with the engine's {@code config} (as JSON; none is "{}").
     */
    public LiveEngine createLiveEngine(Context context, int productId, String versionName, int mode, String config) {
        LiveEngine engine = new LiveEngine(context.getApplicationContext());
        engine.init(productId, FbAppConfig.getInstance().getClientType(), mode, config == null ? "{}" : config);
        return engine;
    }

    /** Whether the live screen is in the background (it says so as it comes back). */
    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
