/*
 * Keeps at most one engine alive through a lazily created singleton, and builds either a live-room
 * engine or an offline playback engine. Each create call first releases and clears any engine held
 * in singleEngine. It then builds a fresh Callback, passes it to init inside a CoreDispatcher and
 * also sets and registers it directly, reports client info, and stores the new engine. The
 * Callback gets a Handler made with no arguments, which binds to the calling thread's Looper, so
 * the create methods must run on a thread that has one.
 */
package com.vallenix.android.module.video.engine;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.FbAppConfig;


public class EngineManager {
    public static EngineManager instance;

    public BaseEngine singleEngine;

    /**
     * The null check runs once without the lock and again inside it, so concurrent first callers
     * do not each build an instance.
     */
    public static EngineManager getInstance() {
        if (instance == null) {
            synchronized (EngineManager.class) {
                if (instance == null) {
                    instance = new EngineManager();
                }
            }
        }
        return instance;
    }

    public Live createLiveEngine(Context ctx, int creationMask, String useSrtp, Episode episode) {
            // Delegates with the tag "live"; the playback engine's Callback gets the tag "offline"
            // instead.
            return createLiveEngine(ctx, creationMask, useSrtp, "live", episode);
    }

    public Live createLiveEngine(Context ctx, int creationMask, String useSrtp, String tag, Episode episode) {
        // The old engine is released before the new one is made, so two engines never exist at
        // once through this manager.
        if (singleEngine != null) {
            singleEngine.release();
            singleEngine = null;
        }

        Live liveEngine = new Live(ctx);
        Callback callback = new Callback(new Handler(), tag, episode);
        liveEngine.init(new CoreDispatcher(callback));
        liveEngine.setCallback(callback);
        liveEngine.registerCallback(callback, creationMask);
        liveEngine.setClientInfo(FbAppConfig.getInstance().getProductId(), 2, FbAppConfig.getInstance().getVersionName());
        liveEngine.setMediaConfig(useSrtp);

        singleEngine = liveEngine;
        return liveEngine;
    }

    public OfflinePlay createPlaybackEngine(@NonNull Context ctx, int creationMask,
                                            @Nullable StorageCallback storageCallback,
                                            @Nullable Episode episode) {
        if (singleEngine != null) {
            singleEngine.release();
            singleEngine = null;
        }

        OfflinePlay offlinePlay = new OfflinePlay(ctx);
        Callback callback = new Callback(new Handler(), "offline", episode);
        offlinePlay.init(new CoreDispatcher(callback));
        offlinePlay.setCallback(callback);
        offlinePlay.registerCallback(callback, creationMask);
        offlinePlay.setClientInfo(FbAppConfig.getInstance().getProductId(), 2, FbAppConfig.getInstance().getVersionName());

        // A null storage callback is allowed and simply skips registration.
        if (storageCallback != null) {
            offlinePlay.registerStorageCallback(storageCallback);
        }

        singleEngine = offlinePlay;
        return offlinePlay;
    }
}
