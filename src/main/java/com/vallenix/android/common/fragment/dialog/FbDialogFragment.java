package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.delegate.context.FbDialogFragmentDelegate;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.R;

/**
 * Base of the app's dialog fragments. The dialog comes from {@link #createDialog(Bundle)}; its
 * {@code @ViewId} fields are filled once it is built and again once it shows ({@link #onShow(Dialog)}). Cancelling it sends
 * the local broadcast {@link #ACTION_DIALOG_CANCELED} that names the dialog and the screen that
 * showed it (see {@link #EXTRA_DIALOG_CLASS}, {@link #EXTRA_COMPONENT_HASH}), so that the screen
 * can react in its {@code onBroadcast}.
 */
public class FbDialogFragment extends DialogFragment implements BroadcastConfig.BroadcastCallback {

    public static final String ACTION_DIALOG_CANCELED = "DIALOG_CANCELED";
    public static final String ACTION_DIALOG_BUTTON_CLICKED = "DIALOG_BUTTON_CLICKED";
    /** Int extra: hashCode of the screen that showed the dialog ("component_hash" argument). */
    public static final String EXTRA_COMPONENT_HASH = "component_hash";
    /** String extra: the dialog fragment's class name. */
    public static final String EXTRA_DIALOG_CLASS = "dialog_class";
    /** Int extra of a button broadcast: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public static final String EXTRA_WHICH = "which";

    /** Shows and dismisses the dialogs this dialog opens, through the screen that shows it. */
    protected FbDialogFragmentDelegate mContextDelegate;
    private BroadcastConfig broadcastConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContextDelegate = onCreateDelegate();
        broadcastConfig = onCreateBroadcastConfig();
        broadcastConfig.register(LocalBroadcastManager.getInstance(requireContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastConfig != null && getContext() != null) {
            broadcastConfig.unregister(LocalBroadcastManager.getInstance(getContext()));
        }
    }

    /** The local broadcasts this dialog receives while it exists, in {@link #onBroadcast(Intent)}. */
    public BroadcastConfig onCreateBroadcastConfig() {
        return new BroadcastConfig();
    }

    @Override
    public void onBroadcast(Intent intent) {
    }

    /** The delegate {@link #mContextDelegate} is set to when the fragment is created. */
    protected FbDialogFragmentDelegate onCreateDelegate() {
        return new FbDialogFragmentDelegate(this);
    }

    /** The screen that shows this dialog (null while it is not attached to one). */
    public FbActivity getFbActivity() {
        return getHostActivity();
    }

    /** The app's theme, to colour the dialog's views. */
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = innerCreateDialog(savedInstanceState);
        // The views innerCreateDialog set are there for afterViewsInflate; those set later come on show.
        FbFragment.injectViewIds(this, dialog.getWindow() == null ? null : dialog.getWindow().getDecorView());
        afterViewsInflate(dialog);
        applyTheme();
        dialog.setOnShowListener(d -> {
            FbFragment.injectViewIds(this, dialog.getWindow() == null ? null : dialog.getWindow().getDecorView());
            onShow(dialog);
        });
        return dialog;
    }

    /** Builds the dialog; by default {@link #createDialog(Bundle)}. */
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    /** Called once innerCreateDialog has built the dialog and set its views. */
    protected void afterViewsInflate(Dialog dialog) {
    }

    /** The dialog to show: by default an empty one in the app's dialog style. */
    protected Dialog createDialog(Bundle savedInstanceState) {
        return new Dialog(requireActivity(), R.style.Fb_Dialog);
    }

    /** A full-screen dialog's window fills the screen once it shows (see {@link #onStart()}). */
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFullScreen() && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Re-applies the current theme's colours to the dialog; subclasses override and call super. */
    public void applyTheme() {
    }

    /** Called once the dialog shows and its views are found. */
    protected void onShow(Dialog dialog) {
    }

    /** The context a dialog built by hand is made in: the screen that shows it. */
    protected android.content.Context getDialogContext() {
        return getActivity();
    }

    /** The screen that shows this dialog. */
    protected FbActivity getHostActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof FbActivity ? (FbActivity) activity : null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onCancel();
    }

    /** Called when the user cancels the dialog (back key, a touch outside, a subclass's cancel control); sends {@link #ACTION_DIALOG_CANCELED}. */
    protected void onCancel() {
        sendDialogBroadcast(new Intent(ACTION_DIALOG_CANCELED));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss();
    }

    /** Called whenever the dialog goes away. */
    protected void onDismiss() {
    }

    /** Whether back or a touch outside may cancel the dialog (the uni dialogs set it on theirs). */
    protected boolean isDialogCancelable() {
        return true;
    }

    /** Called when the user taps the dialog's close button, before it is dismissed. */
    protected void onCloseClick() {
    }

    /** Sends {@code intent} as a local broadcast, naming this dialog and the screen that showed it, with its arguments. */
    protected void sendDialogBroadcast(Intent intent) {
        if (getContext() == null) {
            return;
        }
        Bundle args = getArguments();
        intent.putExtra(EXTRA_COMPONENT_HASH, args == null ? 0 : args.getInt(EXTRA_COMPONENT_HASH));
        intent.putExtra(EXTRA_DIALOG_CLASS, getClass().getName());
        intent.putExtra(BroadcastIntent.EXTRA_ARGUMENTS, args);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
