/*
 * Keeps a process-wide list of weak references to activities, reached through the lazily created
 * getInstance. add appends an entry. check and isEmpty prune entries whose reference is null,
 * whose activity has been collected, or whose activity reports isStopped. isEmpty therefore
 * answers whether any tracked activity is still alive and not stopped.
 */
package com.vallenix.android.uni.activity.base;

import com.vallenix.android.common.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UniActivityManager {
    private static UniActivityManager me;

    public UniActivityManager() {
    }

    public final List<WeakReference<BaseActivity>> activities = new ArrayList<WeakReference<BaseActivity>>();

    public static UniActivityManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, made under the
        // class lock, keeps two threads that both saw null from each creating one.
        if (me == null) {
            synchronized (UniActivityManager.class) {
                if (me == null) {
                    me = new UniActivityManager();
                }
            }
        }
        return me;
    }

    public void add(final BaseActivity acitivity) {
        // A weak reference lets a finished activity be garbage-collected while it is still listed.
        activities.add(new WeakReference<BaseActivity>(acitivity));
    }

    public void check() {
        removeStopped();
    }

    public boolean isEmpty() {
        removeStopped();
        return CollectionUtils.isEmpty(activities);
    }

    private void removeStopped() {
        for (int i = 0; i < activities.size(); i++) {
            WeakReference<BaseActivity> reference = activities.get(i);
            if (reference == null) {
                activities.remove(i);
                // Each removal shifts the next element into slot i, so i is stepped back to
                // examine that slot. Without this, an element right after a removed one would be
                // skipped.
                i--;
            } else {
                BaseActivity activity = reference.get();
                if (activity == null) {
                    activities.remove(i);
                    i--;
                } else if (activity.isStopped()) {
                    activities.remove(i);
                    i--;
                }
            }
        }
    }
}
