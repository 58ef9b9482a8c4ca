package com.vallenix.android.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.delegate.context.FbFragmentDelegate;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.L;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.vallenix.android.base.activity.BaseActivity;
import unnamed.ResultLauncher;
import unnamed.ViewBinder;

/**
 * The framework's fragment. Its view comes from {@link #createView} (by default the root of the
 * main {@code @ViewBinding} field); once created, its {@code @BindView} and {@code @ViewId}
 * fields are filled. It receives the local broadcasts its {@link #onCreateBroadcastConfig()} lists,
 * in {@link #onBroadcast(Intent)}, from when its config's register mode says (created or resumed)
 * until its unregister mode says (paused or destroyed).
 */
public class FbFragment extends Fragment implements BroadcastConfig.BroadcastCallback {

    private static final String VIEW_ID = "com.vallenix.android.common.annotation.ViewId";

    private BroadcastConfig broadcastConfig;
    /** The host screen's dialog manager (the fragment's own one in another host); set on attach. */
    protected DialogManager dialogManager;
    private Unbinder unbinder;
    /** Shows dialogs and fragments, sends broadcasts and runs loaders for this fragment; set on attach. */
    protected FbFragmentDelegate mContextDelegate;
    private boolean progressShowing;
    private View progressView;
    /** The host screen when it is the framework's activity; set on attach. */
    protected FbActivity fbActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fbActivity = context instanceof FbActivity ? (FbActivity) context : null;
        dialogManager = null;
        dialogManager = getDialogManager();
        mContextDelegate = new FbFragmentDelegate(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastConfig = onCreateBroadcastConfig();
        if (broadcastConfig != null && !broadcastConfig.isEmpty() && broadcastConfig.getRegisterMode() == BroadcastConfig.REGISTER_ON_CREATE) {
            broadcastConfig.register(LocalBroadcastManager.getInstance(requireContext()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (broadcastConfig != null && !broadcastConfig.isEmpty() && broadcastConfig.getRegisterMode() == BroadcastConfig.REGISTER_ON_RESUME) {
            broadcastConfig.register(LocalBroadcastManager.getInstance(requireContext()));
        }
    }

    @Override
    public void onPause() {
        if (broadcastConfig != null && broadcastConfig.getUnregisterMode() == BroadcastConfig.UNREGISTER_ON_PAUSE) {
            broadcastConfig.unregister(LocalBroadcastManager.getInstance(requireContext()));
        }
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /** The fragment's view; by default the root of its main {@code @ViewBinding} field. */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = createContentView(inflater, container, savedInstanceState);
        return content != null ? content : ViewBinder.inflate(this, FbFragment.class, inflater, container, false);
    }

    /** A view the fragment makes itself (a list helper's view); null: the {@code @ViewBinding} field's root. */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return innerCreateView(inflater, container, savedInstanceState);
    }

    /** The view a fragment inflates itself (the older question fragments'); null: none (see {@link #createContentView}). */
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        injectViewIds(this, view);
        setupView();
    }

    /** Fills the views once they are bound; subclasses that set up their views here override it. */
    public void setupView() {
        afterViewsInflate();
        applyTheme();
    }

    /** Called once the views are bound, before the theme is applied. */
    protected void afterViewsInflate() {
    }

    /** Re-applies the current theme's colours to the views; subclasses override and call super. */
    public void applyTheme() {
    }

    /** The app's theme, to colour the fragment's views. */
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /** Shows a progress indicator over the content until {@link #dismissProgressView()}. */
    public void showProgressView() {
        progressShowing = true;
        if (progressView == null && getView() instanceof ViewGroup) {
            progressView = new ProgressBar(getContext());
            ((ViewGroup) getView()).addView(progressView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
    }

    public boolean isProgressShowing() {
        return progressShowing;
    }

    public void dismissProgressView() {
        progressShowing = false;
        if (progressView != null && progressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }
        progressView = null;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (RuntimeException e) {
                L.w(this, e);
            }
            unbinder = null;
        }
        progressView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (broadcastConfig != null && !broadcastConfig.isEmpty() && getContext() != null) {
            broadcastConfig.unregister(LocalBroadcastManager.getInstance(getContext()));
        }
        broadcastConfig = null;
        super.onDestroy();
    }

    /** The page's id in the statistics; null for a page that has none. */
    protected String getPageId() {
        return null;
    }

    /** Whether the page shows a navigation bar of its own over its content. */
    public boolean hasNavBar() {
        return false;
    }

    /** Whether the fragment takes broadcasts: its config lists some. */
    public boolean isBroadcastEnabled() {
        return broadcastConfig != null && !broadcastConfig.isEmpty();
    }

    /** The broadcasts this fragment receives: subclasses add theirs to the super's config. */
    public BroadcastConfig onCreateBroadcastConfig() {
        return new BroadcastConfig();
    }

    @Override
    public void onBroadcast(Intent intent) {
    }

    /** The host screen's dialog manager (the fragment's own one in another host). */
    public DialogManager getDialogManager() {
        FbActivity activity = getFbActivity();
        if (activity != null && activity.getDialogManager() != null) {
            dialogManager = activity.getDialogManager();
            return dialogManager;
        }
        if (dialogManager == null) {
            dialogManager = new DialogManager(requireActivity());
        }
        return dialogManager;
    }

    public FbActivity getFbActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof FbActivity ? (FbActivity) activity : null;
    }

    /** Starts screens for their result (the host's launcher where the host has one). */
    public ResultLauncher getResultLauncher() {
        FragmentActivity activity = requireActivity();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getResultLauncher() : new ResultLauncher(activity);
    }

    public FbActivity getHostActivity() {
        return getFbActivity();
    }

    /**
     * Fills the fields of {@code target} (and of its superclasses) annotated with
     * {@code common.annotation.ViewId} with the views under {@code root} of those ids.
     */
    public static void injectViewIds(Object target, View root) {
        if (root == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                for (Annotation annotation : field.getAnnotations()) {
                    if (!annotation.annotationType().getName().equals(VIEW_ID)) {
                        continue;
                    }
                    try {
                        int id = (Integer) annotation.annotationType().getMethod("value").invoke(annotation);
                        View view = root.findViewById(id);
                        if (view != null && field.getType().isInstance(view)) {
                            field.setAccessible(true);
                            field.set(target, view);
                        }
                    } catch (ReflectiveOperationException | ClassCastException e) {
                        L.e(FbFragment.class, e);
                    }
                }
            }
        }
    }

    /** Its page came to the front again; a page fragment refreshes what it shows. */
    public void onResumeFragment() {
    }

    /**
     * Gives the back key to the handler while this fragment is shown; the handler returns whether
     * it consumed the key.
     */
    public void setOnBackPressedHandler(FbActivity.OnBackPressedListener handler) {
        FbActivity activity = getFbActivity();
        if (activity != null) {
            activity.registerOnBackPressedCallback(() -> isVisible() && handler.onBackPressed());
        }
    }

    /** The same as {@link #setOnBackPressedHandler}, under the name some fragments call. */
    public void setBackPressedHandler(FbActivity.OnBackPressedListener handler) {
        setOnBackPressedHandler(handler);
    }
}
