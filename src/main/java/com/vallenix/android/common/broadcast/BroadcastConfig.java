package com.vallenix.android.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local broadcasts a screen receives: each action with the callbacks it goes to. A screen
 * builds it in {@code onCreateBroadcastConfig()} by adding its actions to its super's config; the
 * screen registers it with the {@link LocalBroadcastManager} (when the {@link #getRegisterMode()}
 * says) and unregisters it again (when the {@link #getUnregisterMode()} says).
 */
public class BroadcastConfig {

    /** Register when the screen is created. */
    public static final int REGISTER_ON_CREATE = 1;
    /** Register each time the screen resumes. */
    public static final int REGISTER_ON_RESUME = 2;
    /** Unregister when the screen is destroyed. */
    public static final int UNREGISTER_ON_DESTROY = 3;
    /** Unregister each time the screen pauses. */
    public static final int UNREGISTER_ON_PAUSE = 4;

    /** Receives the broadcasts a config lists. */
    public interface BroadcastCallback {
        void onBroadcast(Intent intent);
    }

    private final Map<String, List<BroadcastCallback>> callbacks = new LinkedHashMap<>();
    private int registerMode = REGISTER_ON_CREATE;
    private int unregisterMode = UNREGISTER_ON_DESTROY;
    private BroadcastReceiver receiver;

    /** Sends the broadcasts of {@code action} to {@code callback} too; returns this config. */
    public BroadcastConfig addConfig(String action, BroadcastCallback callback) {
        if (action == null || callback == null) {
            return this;
        }
        List<BroadcastCallback> list = callbacks.get(action);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(action, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
        return this;
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig addAction(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig add(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig register(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig addListener(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig bind(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig addReceiver(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig registerAction(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    /** Another name of {@link #addConfig(String, BroadcastCallback)}. */
    public BroadcastConfig onAction(String action, BroadcastCallback callback) {
        return addConfig(action, callback);
    }

    public boolean isEmpty() {
        return callbacks.isEmpty();
    }

    /** Sets both modes: when to register (REGISTER_ON_*) and when to unregister (UNREGISTER_ON_*). */
    public BroadcastConfig register(int registerMode, int unregisterMode) {
        return setRegisterMode(registerMode).setUnregisterMode(unregisterMode);
    }

    public int getRegisterMode() {
        return registerMode;
    }

    public BroadcastConfig setRegisterMode(int registerMode) {
        this.registerMode = registerMode;
        return this;
    }

    public int getUnregisterMode() {
        return unregisterMode;
    }

    public BroadcastConfig setUnregisterMode(int unregisterMode) {
        this.unregisterMode = unregisterMode;
        return this;
    }

    /** Both modes at once, e.g. (REGISTER_ON_RESUME, UNREGISTER_ON_PAUSE). */
    public BroadcastConfig setMode(int registerMode, int unregisterMode) {
        return setRegisterMode(registerMode).setUnregisterMode(unregisterMode);
    }

    /** Registers one receiver for all the listed actions; a second call does nothing. */
    public void register(LocalBroadcastManager manager) {
        if (receiver != null || isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : callbacks.keySet()) {
            filter.addAction(action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatch(intent);
            }
        };
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(LocalBroadcastManager manager) {
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Hands {@code intent} to the callbacks of its action, in the order they were added. */
    public void dispatch(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        List<BroadcastCallback> list = callbacks.get(intent.getAction());
        if (list == null) {
            return;
        }
        for (BroadcastCallback callback : new ArrayList<>(list)) {
            callback.onBroadcast(intent);
        }
    }
}
