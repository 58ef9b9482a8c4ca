/*
 * Links one episode to a smart pen. When the episode has books in its book note, the presenter
 * listens for pen connection changes and forwards them, along with a has-note signal, to a
 * callback. The listener is added in the constructor and removed when the lifecycle owner is
 * destroyed. The presenter also opens the first book's view through the router and keeps a
 * preference flag for whether the pen guide was shown.
 */
package com.vallenix.android.module.video.refact.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallenix.android.business.ke.data.BookNote;
import com.vallenix.android.business.ke.data.Episode;

import unnamed.CollectionUtils;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.PrefKeys;
import unnamed.PrefStore;
import unnamed.Router;
import unnamed.SmartpenEntry;
import unnamed.SmartpenManager;

public class SmartpenPresenter {

    public Episode episode;
    public SmartpenEntry.Callback callback;
    public SmartpenManager.ConnectionListener connectionListener;


    public SmartpenPresenter(LifecycleOwner owner, @NonNull Episode episode) {
        this.episode = episode;
        // This observer is added before the listener, so the owner's destroy always removes
        // whatever listener was added.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                if (null != connectionListener) {
                    SmartpenManager.getInstance().removeListener(connectionListener);
                }
            }
        });
        // The callback is still null at this point, so onHasNote is sent only if
        // setupSmartpenListener runs again after setCallback.
        setupSmartpenListener(episode);
    }

    public static boolean shouldShowGuide() {
        // The preference defaults to false, so the guide shows until markGuideShown stores true.
        return !PrefStore.get("video", PrefKeys.scoped("guide.smartpen"), false);
    }

    public static void markGuideShown() {
        PrefStore.put("video", PrefKeys.scoped("guide.smartpen"), true);
    }

    public final void setupSmartpenListener(@NonNull Episode episode) {
        // An episode with no book note or no books gets no listener and no callbacks.
        if (null == episode.bookNote || CollectionUtils.isEmpty(episode.bookNote.books)) {
            return;
        }

        if (episode.bookNote.hasNote
                && null != callback) {
            callback.onHasNote();
        }

        // The listener is created once and reused, so repeated setup calls hand the same object to
        // the manager.
        if (null == connectionListener) {
            connectionListener = new SmartpenManager.ConnectionListener() {
                @Override
                public void onConnected() {
                    // The callback is read when the event arrives, so a callback set after setup
                    // still receives connection changes.
                    if (null != callback) {
                        callback.onConnectionChanged(true);
                    }
                }

                @Override
                public void onDisconnected() {
                    if (null != callback) {
                        callback.onConnectionChanged(false);
                    }

                }
            };
        }
        SmartpenManager.getInstance().addListener(connectionListener);
    }

    public void setCallback(SmartpenEntry.Callback callback) {
        this.callback = callback;
    }

    public void openBookView(Context context) {
        if (null == episode
                || null == episode.bookNote
                || CollectionUtils.isEmpty(episode.bookNote.books)) {
            return;
        }
        // Only the first book is opened, at its starting page, for example
        // /smartpen/book/view/<bookId>?pageIndex=<start>.
        BookNote.BookInfo bookInfo = episode.bookNote.books.get(0);
        Router.getInstance().open(context, String.format("/smartpen/book/view/%s?pageIndex=%s",
                bookInfo.bookId,
                bookInfo.getStartPageIndex()));
    }
}
