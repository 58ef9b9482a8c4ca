package com.vallenix.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.common.delegate.context.IDelegatable;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.network.api.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework's activity: it owns the screen's {@link DialogManager}, registers the local
 * broadcasts its {@link #onCreateBroadcastConfig()} lists while it exists (they arrive in
 * {@link #onBroadcast(Intent)}), and lets fragments and helpers hook the back key and activity
 * results. Its {@link #getContextDelegate() delegate} follows its lifecycle and shows dialogs by
 * class; its {@link #getRequestManager() requests} are cancelled when it is destroyed.
 */
public class FbActivity extends AppCompatActivity implements BroadcastConfig.BroadcastCallback, IDelegatable {

    /** This screen as the place a mock exam is opened from. */
    public unnamed.JamContext getJamContext() {
        return new unnamed.JamContext(this);
    }

    /** Handles the back key first; returns true when it consumed it. */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    public interface BackPressedListener extends OnBackPressedListener {
    }

    public interface OnBackPressedCallback extends OnBackPressedListener {
    }

    /** Receives the activity's results; returns true when it handled one. */
    public interface OnActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /** The screen last resumed that hasn't been destroyed yet. */
    private static WeakReference<FbActivity> foreground = new WeakReference<>(null);

    public DialogManager dialogManager;

    protected FbActivityDelegate mContextDelegate;
    private final RequestManager requestManager = new RequestManager();

    private BroadcastConfig broadcastConfig;
    private boolean paused = true;
    private OnBackPressedListener onBackPressedListener;
    private final List<OnBackPressedListener> backPressedCallbacks = new ArrayList<>();
    private final List<OnActivityResultListener> activityResultListeners = new ArrayList<>();
    /** Told of each configuration change, in the order they were added. */
    public final List<unnamed.ConfigurationListener> configurationListeners = new ArrayList<>();

    /**
     * A screen that follows the theme takes the app's choice as its own night mode (values-night at night);
     * the others stay day, whatever the phone's own dark mode.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        getDelegate().setLocalNightMode(nightMode());
        super.attachBaseContext(newBase);
    }

    /** Come back to after the theme was switched on a screen over it, the screen is made again in it (AppCompat remakes it). */
    @Override
    protected void onRestart() {
        super.onRestart();
        getDelegate().setLocalNightMode(nightMode());
    }

    private int nightMode() {
        return isThemeEnable() && com.vallenix.android.common.theme.ThemePlugin.getInstance().getCurrentTheme()
                == com.vallenix.android.common.theme.ThemePlugin.THEME.NIGHT
                ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dialogManager = new DialogManager(this);
        super.onCreate(savedInstanceState);
        setUpContentView();
        broadcastConfig = onCreateBroadcastConfig();
        if (broadcastConfig == null) {
            broadcastConfig = new BroadcastConfig();
        }
        // A KillActivityIntent naming this screen (or "all") closes it.
        broadcastConfig.addConfig(KillActivityIntent.ACTION, intent -> {
            if (new KillActivityIntent(intent).match(this)) {
                finish();
            }
        });
        if (!broadcastConfig.isEmpty()) {
            broadcastConfig.register(LocalBroadcastManager.getInstance(this));
        }
        getContextDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        getContextDelegate().onStart();
    }

    @Override
    protected void onStop() {
        stopped = true;
        getContextDelegate().onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getContextDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        foreground = new WeakReference<>(this);
        getContextDelegate().onResume();
    }

    @Override
    protected void onPause() {
        paused = true;
        getContextDelegate().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (broadcastConfig != null && !broadcastConfig.isEmpty()) {
            broadcastConfig.unregister(LocalBroadcastManager.getInstance(this));
        }
        broadcastConfig = null;
        if (foreground.get() == this) {
            foreground.clear();
        }
        getContextDelegate().onDestroy();
        requestManager.cancelAll();
        super.onDestroy();
    }

    /** Fills the {@code @ViewId} fields each time the content view is set. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        FbFragment.injectViewIds(this, getWindow().getDecorView());
    }

    /** The broadcasts this screen receives: subclasses add theirs to the super's config. */
    public BroadcastConfig onCreateBroadcastConfig() {
        return new BroadcastConfig();
    }

    /** A broadcast listed in the config arrived. */
    @Override
    public void onBroadcast(Intent intent) {
    }

    /** The screen in front: the one last resumed, until it is destroyed; null when none is. */
    /** The page name for statistics; null for a screen that isn't tracked by name. */
    public String getPageName() {
        return null;
    }

    public static FbActivity getForegroundActivity() {
        return foreground.get();
    }

    /** Whether this screen follows the app's theme; a screen that does says so. */
    public boolean isThemeEnable() {
        return false;
    }

    /** The screen's delegate, made by {@link #onCreateActivityDelegate()} on first use. */
    public FbActivityDelegate getContextDelegate() {
        if (mContextDelegate == null) {
            mContextDelegate = onCreateActivityDelegate();
        }
        return mContextDelegate;
    }

    /** Subclasses hand their own delegate here. */
    protected FbActivityDelegate onCreateActivityDelegate() {
        return new FbActivityDelegate<>(this);
    }

    /** The requests sent with this screen (registered by the api while it runs). */
    public RequestManager getRequestManager() {
        return requestManager;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    protected FbActivity getActivity() {
        return this;
    }

    private boolean stopped;

    /** The screen's layout; 0 when the screen sets its content itself. */
    protected int getLayoutId() {
        return 0;
    }

    /** Shows the layout of {@link #getLayoutId()} and fills the screen's {@code @ViewId} fields. */
    protected void setUpContentView() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            com.vallenix.android.common.annotation.Injector.inject(this, this);
        }
    }

    /** Between onStop and the next onStart. */
    public boolean isStopped() {
        return stopped;
    }

    /** The application as the older framework sees it. */
    protected com.vallenix.android.common.FbApplication getApp() {
        return com.vallenix.android.common.FbApplication.getInstance();
    }

    /** The app's common logic; the app's base screen names it. */
    protected com.vallenix.android.common.logic.FbCommonLogic getCommonLogic() {
        return null;
    }

    /** Between onPause and onResume (and before the first onResume). */
    public boolean isPaused() {
        return paused;
    }

    public boolean isActivityDestroyed() {
        return isDestroyed() || isFinishing();
    }

    /** One listener that sees the back key before the screen does; null removes it. */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    public void registerOnBackPressedCallback(OnBackPressedListener callback) {
        if (callback != null && !backPressedCallbacks.contains(callback)) {
            backPressedCallbacks.add(callback);
        }
    }

    public void unregisterOnBackPressedCallback(OnBackPressedListener callback) {
        backPressedCallbacks.remove(callback);
    }

    public void addConfigurationListener(unnamed.ConfigurationListener listener) {
        if (listener != null && !configurationListeners.contains(listener)) {
            configurationListeners.add(listener);
        }
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (unnamed.ConfigurationListener listener : new ArrayList<>(configurationListeners)) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void addOnActivityResultListener(OnActivityResultListener listener) {
        if (listener != null && !activityResultListeners.contains(listener)) {
            activityResultListeners.add(listener);
        }
    }

    public void addActivityResultCallback(OnActivityResultListener listener) {
        addOnActivityResultListener(listener);
    }

    /**
     * The set listener goes first, then the registered callbacks, newest first; the first that
     * consumes the key ends it, and only if none does the screen goes back.
     */
    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null && onBackPressedListener.onBackPressed()) {
            return;
        }
        List<OnBackPressedListener> callbacks = new ArrayList<>(backPressedCallbacks);
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).onBackPressed()) {
                return;
            }
        }
        if (getClass().isAnnotationPresent(com.vallenix.android.common.annotation.HomeOnBack.class)) {
            startActivity(new Intent(this, com.vallenix.android.common.FbAppConfig.getInstance().getHomeActivityClass()));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (OnActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                break;
            }
        }
    }

    /** The fragments shown over this screen's content. */
    public FragmentStack getFragmentStack() {
        return new FragmentStack(this);
    }
}
