package unnamed;

import android.content.Context;

import com.vallenix.android.truman.engine.LiveEngine;

/** Creates the live engines of the video screens and frees them. */
public final class LiveEngineManager {

    private static final LiveEngineManager INSTANCE = new LiveEngineManager();

    public static LiveEngineManager getInstance() {
        return INSTANCE;
    }

    public LiveEngine createEngine(Context context, int productId, int clientType, int mode, String config) {
        LiveEngine engine = new LiveEngine(context.getApplicationContext());
        engine.init(productId, clientType, mode, config);
        return engine;
    }

    public void destroyEngine(LiveEngine engine) {
        if (engine != null) {
            engine.release();
        }
    }
}
