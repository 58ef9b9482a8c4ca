package com.vallenix.android.app.ui.dialog;

import unnamed.LoaderPolicy;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.vallenix.android.common.util.L;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialog;

/**
 * Shows and dismisses the dialogs of one screen: the progress dialog, the {@link BaseDialog}s
 * built with this manager, and (for a manager created by a screen) fragment dialogs by class,
 * tagged with the class's simple name so that one of each class is shown at a time. The plain
 * dialogs still shown are dismissed when the owner's lifecycle is destroyed.
 */
public class DialogManager implements LoaderPolicy {

    private final boolean cancelable;
    private FragmentActivity activity;
    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<Runnable> requestCancellers = new ArrayList<>();
    private final List<Runnable> progressCancellers = new ArrayList<>();
    private ProgressDialog progressDialog;

    /** A manager whose progress dialog the back key can cancel. */
    public DialogManager(Lifecycle lifecycle) {
        this(lifecycle, true);
    }

    /**
     * @param cancelable whether the back key cancels the progress dialog (which also cancels the
     *                   requests bound through {@link #bindRequest(Runnable)})
     */
    public DialogManager(Lifecycle lifecycle, boolean cancelable) {
        this.cancelable = cancelable;
        if (lifecycle != null) {
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                // Fragment dialogs go with their screen; the plain dialogs would leak.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            });
        }
    }

    /** A screen's manager: it can also show fragment dialogs in the screen. */
    public DialogManager(FragmentActivity activity) {
        this(activity.getLifecycle(), true);
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    // ---- progress dialog ----

    /** Shows the progress dialog with {@code message} (none shown when empty); one at a time. */
    public BaseDialog showProgress(Activity activity, String message) {
        return showProgress(activity, message, cancelable);
    }

    /** Like {@link #showProgress(Activity, String)}, but the back key always cancels it. */
    public BaseDialog showCancelableProgress(Activity activity, String message) {
        return showProgress(activity, message, true);
    }

    /** Like {@link #showProgress(Activity, String, CancelCallback)}, with the alert's cancel listener. */
    public BaseDialog showCancelableProgress(Activity activity, String message,
                                             AlertDialog.OnDialogCancelEventListener listener) {
        return showProgress(activity, message, listener::onCancel);
    }

    /** Told when the user cancels the progress dialog. */
    public interface CancelCallback {
        void onCancel();
    }

    /** A cancelable progress dialog: cancelling it runs {@code callback} besides cancelling the bound requests. */
    public BaseDialog showProgress(Activity activity, String message, CancelCallback callback) {
        Runnable canceller = callback::onCancel;
        progressCancellers.add(canceller);
        bindRequest(canceller);
        return showProgress(activity, message, true);
    }

    private BaseDialog showProgress(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            return progressDialog;
        }
        progressDialog = new ProgressDialog(activity, this, message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(d -> cancelRequest());
        try {
            progressDialog.show();
        } catch (RuntimeException e) {
            L.w(this, e);
        }
        return progressDialog;
    }

    /** Same as {@link #showProgress}: the manager as a screen's loading dialog. */
    public BaseDialog show(Activity activity, String message) {
        return showProgress(activity, message);
    }

    /** Same as {@link #showProgress}: the screen's loading dialog. */
    public BaseDialog showLoading(Activity activity, String message) {
        return showProgress(activity, message);
    }

    /** Same as {@link #dismissProgress()}. */
    public void dismissLoading() {
        dismissProgress();
    }

    public void dismissProgress() {
        requestCancellers.removeAll(progressCancellers);
        progressCancellers.clear();
        if (progressDialog != null) {
            dismissQuietly(progressDialog);
            progressDialog = null;
        }
    }

    // ---- dialogs built with this manager ----

    /** Called by a {@link BaseDialog} built with this manager when it is shown. */
    public void register(Dialog dialog) {
        if (dialog != null && !dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    /** Called by a {@link BaseDialog} built with this manager when it is dismissed. */
    public void unregister(Dialog dialog) {
        dialogs.remove(dialog);
    }

    /** Whether a dialog of {@code clazz} (a dialog of this manager or a fragment dialog) shows. */
    public boolean isShowing(Class<?> clazz) {
        if (progressDialog != null && clazz.isInstance(progressDialog) && progressDialog.isShowing()) {
            return true;
        }
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (clazz.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        Fragment fragment = findFragment(clazz);
        return fragment != null && fragment.getClass() == clazz && fragment.isAdded();
    }

    /** Dismisses the progress dialog and the dialogs built with this manager. */
    public void dismiss() {
        dismissProgress();
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dismissQuietly(dialog);
        }
        dialogs.clear();
    }

    /** Dismisses everything this manager shows, fragment dialogs included. */
    public void dismissAll() {
        dismiss();
        FragmentManager fm = fragmentManager();
        if (fm != null && !fm.isDestroyed()) {
            for (Fragment fragment : new ArrayList<>(fm.getFragments())) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    /** Back to the start state: nothing shown, no request bound. */
    public void reset() {
        dismiss();
        requestCancellers.clear();
    }

    // ---- requests shown with the progress dialog ----

    /**
     * Binds a running request to this manager: {@link #cancelRequest()} (e.g. on cancelling the
     * progress dialog) runs {@code canceller}.
     */
    public void bindRequest(Runnable canceller) {
        if (canceller != null) {
            requestCancellers.add(canceller);
        }
    }

    /** Cancels the bound requests and dismisses the progress dialog. */
    public void cancelRequest() {
        List<Runnable> cancellers = new ArrayList<>(requestCancellers);
        requestCancellers.clear();
        for (Runnable canceller : cancellers) {
            try {
                canceller.run();
            } catch (RuntimeException e) {
                L.e(this, e);
            }
        }
        dismissProgress();
    }

    // ---- events of the screen ----

    /**
     * Hands an event on: a Runnable runs in the background (work the screen doesn't wait for), an
     * {@code unnamed.ActionEvent} or an action name goes out as a local broadcast.
     */
    public void dispatchEvent(Object event) {
        if (event instanceof Runnable) {
            new Thread((Runnable) event).start();
        } else if (event instanceof unnamed.ActionEvent) {
            unnamed.BroadcastSender.getInstance().send(((unnamed.ActionEvent) event).getIntent());
        } else if (event instanceof String) {
            unnamed.BroadcastSender.getInstance().send(new android.content.Intent((String) event));
        }
    }

    // ---- fragment dialogs by class ----

    public <T extends DialogFragment> T show(Class<T> clazz) {
        return showDialog(clazz, null);
    }

    public <T extends DialogFragment> T show(Class<T> clazz, Bundle args) {
        return showDialog(clazz, args);
    }

    /** Shows a ready-made dialog fragment, tagged with its class's simple name. */
    public <T extends DialogFragment> T show(T dialog) {
        FragmentManager fm = fragmentManager();
        if (fm == null || fm.isDestroyed()) {
            return null;
        }
        fm.beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
        return dialog;
    }

    public <T extends DialogFragment> T showDialog(Class<T> clazz) {
        return showDialog(clazz, null);
    }

    /**
     * Shows a dialog fragment of {@code clazz} with {@code args}; if one of that class already
     * shows, it is returned as it is and args are ignored. Returns null when it can't be shown.
     */
    public <T extends DialogFragment> T showDialog(Class<T> clazz, Bundle args) {
        return showFragment(clazz, args);
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T showFragment(Class<T> clazz, Bundle args) {
        FragmentManager fm = fragmentManager();
        if (fm == null || fm.isDestroyed()) {
            return null;
        }
        try {
            T fragment = (T) fm.findFragmentByTag(clazz.getSimpleName());
            if (fragment != null && fragment.getClass() == clazz && !fragment.isRemoving()) {
                return fragment;
            }
            fragment = clazz.newInstance();
            Bundle arguments = args == null ? new Bundle() : args;
            // Lets the dialog's broadcasts name the screen that showed it.
            arguments.putInt("component_hash", activity.hashCode());
            fragment.setArguments(arguments);
            if (fragment instanceof DialogFragment) {
                fm.beginTransaction().add(fragment, clazz.getSimpleName()).commitAllowingStateLoss();
            } else {
                fm.beginTransaction().add(android.R.id.content, fragment, clazz.getSimpleName())
                        .commitAllowingStateLoss();
            }
            fm.executePendingTransactions();
            return fragment;
        } catch (Exception e) {
            L.e(this, e);
            return null;
        }
    }

    public <T extends Fragment> void dismiss(Class<T> clazz) {
        dismissDialog(clazz);
    }

    public <T extends Fragment> void dismissDialog(Class<T> clazz) {
        Fragment fragment = findFragment(clazz);
        if (fragment == null) {
            return;
        }
        try {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else {
                fragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        } catch (RuntimeException e) {
            L.w(this, e);
        }
    }

    private Fragment findFragment(Class<?> clazz) {
        FragmentManager fm = fragmentManager();
        if (fm == null || fm.isDestroyed()) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(clazz.getSimpleName());
        return clazz.isInstance(fragment) ? fragment : null;
    }

    private FragmentManager fragmentManager() {
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    private void dismissQuietly(Dialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            L.w(this, e);
        }
    }

    /** The progress dialog: a spinner and an optional message. */
    static class ProgressDialog extends BaseDialog {
        private String message;
        private TextView messageView;

        ProgressDialog(Context context, DialogManager dialogManager, String message) {
            super(context, dialogManager, null);
            this.message = message;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context context = getContext();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            content.setBackgroundColor(0xFFFFFFFF);
            content.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setTextColor(0xFF3C464F);
            messageView.setPadding(padding, 0, 0, 0);
            content.addView(messageView);
            setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setMessage(message);
        }

        void setMessage(String message) {
            this.message = message;
            if (messageView != null) {
                messageView.setText(message);
                messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        }
    }
}
