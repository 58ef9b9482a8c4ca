/*
 * Does, on behalf of a screen component, the work its host activity shares. It registers and
 * unregisters local broadcast receivers at the lifecycle step the component's BroadcastConfig
 * names, and shows and dismisses fragments tagged by class simple name. It also sends local
 * broadcasts directly or one at a time from a queue, and runs tasks on a single, lazily made
 * background thread. The host must call the lifecycle methods from its matching callbacks.
 * Receivers registered in onCreate or onResume are then removed in onDestroy or onPause, and the
 * thread pool is shut down in onDestroy.
 */
package com.vallenix.android.common.delegate.context;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.MenuItem;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.L;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FbContextDelegate {

    private BroadcastConfig mBroadcastConfig;
    /**
     * Intents waiting for sendLocalBroadcastInQueue; a concurrent queue, so enqueueBroadcast may
     * be called from any thread.
     */
    private ConcurrentLinkedQueue<android.content.Intent> broadcastQueue = new ConcurrentLinkedQueue<android.content.Intent>();
    /**
     * Created on first use by execTaskInSingleThreadPool and dropped in onDestroy.
     */
    private ExecutorService singleThreadPool;

    public abstract FbActivity getActivity();
    protected abstract IDelegatable getDelegatingComponent();
    protected abstract void onRestoreSavedInstanceState(Bundle saved);
    public abstract LoaderManager getLoaderManager();
    protected abstract void startActivityForResult(Intent intent, int requestCode);
    // Whether the host activity has been destroyed
    public abstract boolean isActivityDestroyed();

    public void onCreate(Bundle savedInstanceState) {
        // Register mode 1 registers once at creation; mode 2, in onResume, registers on every
        // resume.
        if(!getBroadcastConfig().isEmpty() && getBroadcastConfig().getRegisterMode() == 1) {
            getBroadcastConfig().register(LocalBroadcastManager.getInstance(getActivity()));
        }
        if (savedInstanceState != null){
            onRestoreSavedInstanceState(savedInstanceState);
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if(!getBroadcastConfig().isEmpty() && getBroadcastConfig().getRegisterMode() == 2) {
            getBroadcastConfig().register(LocalBroadcastManager.getInstance(getActivity()));
        }
    }

    public void onPause() {
        if(!getBroadcastConfig().isEmpty() && getBroadcastConfig().getUnregisterMode() == 4) {
            getBroadcastConfig().unregister(LocalBroadcastManager.getInstance(getActivity()));
            // Clearing the field makes the next getBroadcastConfig ask the component for a fresh
            // config, so a later onResume can register again.
            mBroadcastConfig = null;
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Unregister mode 3 ties receivers to the host's whole life, and mode 4 to its visible
        // period.
        if(!getBroadcastConfig().isEmpty() && getBroadcastConfig().getUnregisterMode() == 3) {
            getBroadcastConfig().unregister(LocalBroadcastManager.getInstance(getActivity()));
            mBroadcastConfig = null;
        }
        if (singleThreadPool != null) {
            singleThreadPool.shutdown();
            singleThreadPool = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private BroadcastConfig getBroadcastConfig() {
        if (mBroadcastConfig == null) {
            // The component builds its config only once, on first use after creation or after each
            // unregister.
            mBroadcastConfig = getDelegatingComponent().onCreateBroadcastConfig();
        }
        return mBroadcastConfig;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public <T extends DialogFragment> T showDialog(Class<T> clazz) {
        return showDialog(clazz, null);
    }

    public <T extends DialogFragment> T showDialog(Class<T> clazz, Bundle args) {
        return innerShowFragment(clazz, args);
    }

    public <T extends Fragment> T showFragment(Class<T> clazz) {
        return innerShowFragment(clazz, null);
    }

    public <T extends Fragment> T showFragment(Class<T> clazz, Bundle args) {
        return innerShowFragment(clazz, args);
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T innerShowFragment(Class<T> clazz, Bundle args) {
        try {
            T fragment = (T) supportFragmentManager().findFragmentByTag(clazz.getSimpleName());
            if (fragment == null) {
                fragment = clazz.newInstance();
                if (args == null) {
                    args = new Bundle();
                }
                setComponentHash(args, getActivity());
                fragment.setArguments(args);

                FragmentTransaction ft = supportFragmentManager().beginTransaction();
                if (fragment instanceof DialogFragment) {
                    ft.add(fragment, clazz.getSimpleName());
                } else {
                    ft.add(android.R.id.content, fragment, clazz.getSimpleName());
                }
                ft.commitAllowingStateLoss();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
            return fragment;
        } catch (Exception e) {
            L.e(this, e);
        }

        return null;
    }

    /**
     * Always adds a new instance, even if one with the same tag exists; findFragmentByTag then
     * gives only one of the fragments sharing that tag.
     */
    public <T extends Fragment> T innerShowFragmentDispiteExisting(Class<T> clazz, Bundle args) {
        try {
            T fragment = clazz.newInstance();
            if (args == null) {
                args = new Bundle();
            }
            setComponentHash(args, getActivity());
            fragment.setArguments(args);

            FragmentTransaction ft = supportFragmentManager().beginTransaction();
            if (fragment instanceof DialogFragment) {
                ft.add(fragment, clazz.getSimpleName());
            } else {
                ft.add(android.R.id.content, fragment, clazz.getSimpleName());
            }
            ft.commitAllowingStateLoss();
            getActivity().getSupportFragmentManager().executePendingTransactions();
            return fragment;
        } catch (Exception e) {
            L.e(this, e);
        }
        return null;
    }

    public <T extends Fragment> void dismissFragment(final Class<T> clazz) {
        // The 50 ms delay lets a show still under way finish first. If posting fails, the fragment
        // is dismissed at once.
        boolean success = FbRuntime.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                innerDismissFragment(clazz);
            }
        }, 50);
        if(! success){
            innerDismissFragment(clazz);
        }
    }

    public <T extends DialogFragment> void dismissDialog(final Class<T> clazz) {
        // Only progress dialogs get the 50 ms delay; other dialogs, or a failed post, are
        // dismissed at once.
        if (FbProgressDialogFragment.class.isAssignableFrom(clazz)) {
            boolean success = FbRuntime.getInstance().postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    innerDismissFragment(clazz);
                }
            }, 50);
            if(success){
                return;
            }
        }

        innerDismissFragment(clazz);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> void innerDismissFragment(Class<T> clazz) {
        // Does nothing once the host is destroyed, since its fragment manager can no longer be
        // used.
        if (!isActivityDestroyed()) {
            try {
                T fragment = (T) supportFragmentManager().findFragmentByTag(clazz.getSimpleName());
                if (fragment != null) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }

                    // Also removed by transaction, so non-dialog fragments are removed too.
                    // Failures are logged as warnings.
                    FragmentTransaction ft = supportFragmentManager().beginTransaction();
                    ft.remove(fragment);
                    ft.commitAllowingStateLoss();
                }
            } catch (Throwable t) {
                L.w(this, t);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> boolean isFragmentShowing(Class<T> clazz) {
        if (!isActivityDestroyed()) {
            T dialog = (T) supportFragmentManager().findFragmentByTag(clazz.getSimpleName());
            // Requires the exact class, so a fragment of a different class with the same simple
            // name counts as not showing.
            return dialog != null && dialog.getClass() == clazz;
        }
        return false;
    }

    public <T extends Fragment> boolean isDialogShowing(Class<T> clazz) {
        return isFragmentShowing(clazz);
    }

    public void enqueueBroadcast(BroadcastIntent bi) {
        broadcastQueue.add(bi.getWrappedIntent());
    }

    /**
     * Sends one queued intent synchronously, then schedules the next after interval milliseconds,
     * until the queue is empty. An empty queue does nothing. Example: three queued intents with
     * interval 100 go out at about 0, 100 and 200 ms.
     */
    public void sendLocalBroadcastInQueue(final long interval) {
        android.content.Intent intent = broadcastQueue.poll();
        if (intent != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
            FbRuntime.getInstance().postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        sendLocalBroadcastInQueue(interval);
                    }catch(Throwable throwable){
                        L.e(this, throwable);
                    }
                }
            }, interval);
        }
    }

    public void sendLocalBroadcast(BroadcastIntent intent) {
        // Asynchronous: receivers run later on the main thread, unlike the sendLocalBroadcastSync
        // methods, which deliver before returning.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent.getWrappedIntent());
    }

    public void sendLocalBroadcast(String action) {
        sendLocalBroadcast(action, null);
    }

    /** The older name of {@link #showDialog(Class, Bundle)}. */
    public <T extends DialogFragment> T showDialogWithArgs(Class<T> clazz, Bundle args) {
        return showDialog(clazz, args);
    }

    /** The older name of {@link #sendLocalBroadcast(String)}. */
    public void sendBroadcast(String action) {
        sendLocalBroadcast(action);
    }

    public void sendLocalBroadcast(String action, Bundle extras) {
        BroadcastIntent bi = new BroadcastIntent(action);
        if (extras != null) {
            bi.putArguments(extras);
        }
        sendLocalBroadcast(bi);
    }

    public void sendLocalBroadcastSync(BroadcastIntent bi) {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(bi.getWrappedIntent());
    }

    public void sendLocalBroadcastSync(String action) {
        BroadcastIntent bi = new BroadcastIntent(action);
        sendLocalBroadcastSync(bi);
    }

    protected FbApplication getApp() {
        return FbApplication.getInstance();
    }

    protected final FragmentManager supportFragmentManager(){
        return getActivity().getSupportFragmentManager();
    }

    public void cancelRequests() {
        L.d(this, "cancelContextHttpRequests: " + getActivity().getClass().getSimpleName());
        getActivity().getRequestManager().cancelAll();
    }

    public void registerOnBackPressedCallback(FbActivity.OnBackPressedCallback onBackPressedCallback) {
        getActivity().registerOnBackPressedCallback(onBackPressedCallback);
    }

    public void unregisterOnBackPressedCallback(FbActivity.OnBackPressedCallback onBackPressedCallback) {
        getActivity().unregisterOnBackPressedCallback(onBackPressedCallback);
    }

    protected FbDataSource getDataSource() {
        return FbDataSource.getInstance();
    }

    protected void setComponentHash(Bundle args, IDelegatable component) {
        // The host's hashCode under "component_hash" records which component opened the fragment.
        args.putInt("component_hash", component.hashCode());
    }

    public void execTaskInSingleThreadPool(Runnable task) {
        // Tasks run one at a time in the order given. After onDestroy shuts the pool down, a later
        // call creates a new one.
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(task);
    }
}
