/*
 * Keeps, for each view, the ViewHooks attached to it and one global-layout listener, both in
 * weak-keyed maps so the entries do not keep views alive. attach stores the hooks, registers the
 * view's layout listener once, and calls each hook's attachTo. The listener gets this manager as
 * its ListenerSource, from which getListeners returns the view's hooks. A manager created with a
 * lifecycle owner clears itself on destroy, unregistering every layout listener and emptying both
 * maps.
 */
package com.vallenix.android.ui.pad;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.ActivityStack;
import unnamed.AutoSizeLayoutListener;
import unnamed.AutoSizeOwner;
import unnamed.LifecycleComponent;
import androidx.lifecycle.LifecycleOwner;
import unnamed.ListenerSource;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.ViewHook;
import unnamed.ViewOwners;

public class AutoSizeManager implements ListenerSource<View>, LifecycleComponent {
    /**
     * Hook lists in attach order. A view with no hooks has no entry.
     */
    public final WeakHashMap<View, List<ViewHook>> listenersByView;
    /**
     * At most one listener per view, registered on the view's ViewTreeObserver.
     */
    public final WeakHashMap<View, AutoSizeLayoutListener> layoutListeners;

    public AutoSizeManager(LifecycleOwner owner) {
        listenersByView = new WeakHashMap<>();
        layoutListeners = new WeakHashMap<>();

        // With no owner nothing triggers clear automatically, so the listeners stay registered
        // until clear is called by hand.
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @NonNull
    public static AutoSizeManager forView(@NonNull View view) {
        // Resolution order: an owner that is an AutoSizeOwner returns its own shared manager. Any
        // other owner, then the top activity if it is a LifecycleOwner, gets a fresh manager tied
        // to its lifecycle. Otherwise an unbound manager is returned. Fresh managers are new on
        // every call, not shared between calls.
        LifecycleOwner owner = ViewOwners.findOwner(view);
        if (owner instanceof AutoSizeOwner) {
            return fromOwner((AutoSizeOwner) owner);
        }

        if (owner != null) {
            return new AutoSizeManager(owner);
        }

        Activity activity = ActivityStack.getTopActivity();
        if (activity instanceof LifecycleOwner) {
            return new AutoSizeManager(((LifecycleOwner) activity));
        }

        return new AutoSizeManager(null);
    }

    public static AutoSizeManager fromOwner(@NonNull AutoSizeOwner owner) {
        return owner.getAutoSizeManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clear() {
        for (Map.Entry<View, AutoSizeLayoutListener> entry : layoutListeners.entrySet()) {
            View view = entry.getKey();
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            AutoSizeLayoutListener listener = entry.getValue();

            // Each listener is removed from the view's current ViewTreeObserver before the maps
            // are emptied.
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
        layoutListeners.clear();
        listenersByView.clear();
    }

    @Override
    public List<ViewHook> getListeners(View view) {
        // Returns null for a view that never had hooks attached, or after clear.
        return listenersByView.get(view);
    }

    public void attach(View view, ViewHook... hooks) {
        // A null view or an empty hook list is ignored, with no listener registered.
        if (view == null || hooks == null || hooks.length <= 0) {
            return;
        }

        for (ViewHook hook : hooks) {
            List<ViewHook> listeners = listenersByView.get(view);
            if (listeners == null) {
                listeners = new ArrayList<>();

                listenersByView.put(view, listeners);
            }

            // Hooks are appended without a duplicate check, so the same hook passed twice is
            // listed twice and gets attachTo twice.
            listeners.add(hook);

            AutoSizeLayoutListener listener = layoutListeners.get(view);
            // Further hooks on an already tracked view share the existing listener, not a new one.
            if (listener == null) {
                listener = new AutoSizeLayoutListener(view, this);

                layoutListeners.put(view, listener);

                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

                viewTreeObserver.addOnGlobalLayoutListener(listener);
            }

            // attachTo runs right after the hook is listed and the listener is registered.
            hook.attachTo(view);
        }
    }
}
