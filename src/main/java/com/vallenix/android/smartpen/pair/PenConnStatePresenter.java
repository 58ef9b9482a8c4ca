package com.vallenix.android.smartpen.pair;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.PenAutoConnector;
import unnamed.PenCallback;
import unnamed.PenManager;
import unnamed.PenStore;
import unnamed.Router;

/**
 * The pen's connection as a screen shows it: no pen bound (pairing), connecting, connected or
 * disconnected, told to a listener as the pen SDK reports it; while the screen lives.
 */
public class PenConnStatePresenter {

    public enum PennConnState {
        NOT_PAIR, CONNECTING, CONNECTED, DISCONNECTED
    }

    public interface StateListener {
        void onNotPaired();

        void onConnected();

        void onDisconnected();

        void onConnecting();
    }

    private StateListener listener;
    private boolean connecting;

    private final PenCallback penCallback = new PenCallback() {
        @Override
        public void didConnect(BluetoothDevice device, int status, int newState) {
            connecting = false;
            notifyState();
        }

        @Override
        public void didConnectFail(BluetoothGatt gatt, int status, int newState) {
            connecting = false;
            notifyState();
        }

        @Override
        public void didDisconnect(BluetoothDevice device, int status, int newState) {
            connecting = false;
            notifyState();
        }
    };

    /** With {@code autoConnect}, a bound pen that is not connected is connected at once. */
    public PenConnStatePresenter(FragmentActivity activity, boolean autoConnect) {
        PenManager.getInstance().addListener(penCallback);
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                PenManager.getInstance().removeListener(penCallback);
            }
        });
        if (autoConnect && getState() == PennConnState.DISCONNECTED) {
            connect();
        }
    }

    public void setStateListener(StateListener listener) {
        this.listener = listener;
        notifyState();
    }

    public PennConnState getState() {
        if (PenManager.getInstance().currentPen() != null) {
            return PennConnState.CONNECTED;
        }
        if (PenStore.getBoundPen() == null) {
            return PennConnState.NOT_PAIR;
        }
        return connecting ? PennConnState.CONNECTING : PennConnState.DISCONNECTED;
    }

    /** Tries to connect the bound pen. */
    public void connect() {
        connecting = true;
        notifyState();
        PenAutoConnector.getInstance().connectNow();
    }

    /** Opens the pairing screen. */
    public void startPair(FragmentActivity activity) {
        Router.getInstance().open(activity, "/smartpen/pair");
    }

    private void notifyState() {
        if (listener == null) {
            return;
        }
        switch (getState()) {
            case CONNECTED:
                listener.onConnected();
                break;
            case NOT_PAIR:
                listener.onNotPaired();
                break;
            case CONNECTING:
                listener.onConnecting();
                break;
            default:
                listener.onDisconnected();
                break;
        }
    }
}
