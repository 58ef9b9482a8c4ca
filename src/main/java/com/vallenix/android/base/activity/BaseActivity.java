package com.vallenix.android.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.TaskMovedOnBack;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.util.L;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.LoadingTitleBar;
import unnamed.ResultLauncher;
import unnamed.Router;
import unnamed.ViewBinder;

/**
 * Base of the app's screens. onCreate fills the route parameters ({@code @RequestParam} fields)
 * through the router, sets the content view (the main {@code @ViewBinding} field's root, or the
 * layout of {@link #getLayoutId()}), binds the {@code @BindView} fields, and colours the status
 * bar from {@link #getStatusBarColor()}. The screen has no action bar: it draws its own title bar.
 */
public class BaseActivity extends FbActivity {

    /** The progress dialog screens show while they load their data. */
    public static class LoadingDataDialog extends ProgressDialogFragment {
    }

    /** {@link #getBarStyle()}: the content draws under a transparent status bar. */
    public static final int BAR_STYLE_NONE = 0;
    /** {@link #getBarStyle()}: the content stays below a status bar in the screen's colour. */
    public static final int BAR_STYLE_COLORED = 1;
    private static final int SWIPE_BACK_EDGE_DP = 24;

    /** The screen's loading dialog (its dialog manager): shown with show(activity, message), closed with dismiss(). */
    protected com.vallenix.android.app.ui.dialog.DialogManager loadingDialog;
    /** The same dialog manager under the name that the older screens give it. */
    protected com.vallenix.android.app.ui.dialog.DialogManager dialogs;
    /** Shows the screen's dialog fragments and hands on what they answer. */
    protected unnamed.DialogLauncher dialogLauncher = new unnamed.DialogLauncher(this);
    /** Runs the screen's loaders (see {@link unnamed.DataLoaderCallback}). */
    protected unnamed.DataLoader dataLoader = new unnamed.DataLoader(this);
    private Unbinder unbinder;
    private OnBackPressedListener backPressedInterceptor;
    private LoadingTitleBar loadingTitleBar;
    private ResultLauncher resultLauncher;
    private boolean swipeBackTracking;
    private float swipeBackStartX;
    private float swipeBackStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                BaseActivity.this.onFragmentCreated(f, state);
            }
        }, false);
        super.onCreate(savedInstanceState);
        loadingDialog = getDialogManager();
        dialogs = loadingDialog;
        if (isTitleBarHidden()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Router.getInstance().inject(this);
        setupWindow();
        View binding = ViewBinder.inflate(this, BaseActivity.class, getLayoutInflater(), null, false);
        if (binding != null) {
            setContentView(binding);
        } else if (getContentLayoutId() != 0) {
            setContentView(getContentLayoutId());
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(isFitSystemWindows());
        }
        if (!isFitSystemWindows()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (RuntimeException e) {
                // A binding without views to release throws; nothing is left to release then.
                L.w(this, e);
            }
            unbinder = null;
        }
        super.onDestroy();
    }

    /** This screen sets its content in {@link #onCreate} (layout, view binding or ButterKnife). */
    @Override
    protected void setUpContentView() {
    }

    /** The content layout; 0 when the content comes from a {@code @ViewBinding} field. */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /** The content layout under its other name: {@link #getLayoutId()} unless a screen gives another. */
    public int getContentLayoutId() {
        return getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
    }

    /** The content layout as the exercise screens name it ({@code ExerciseHost}); 0 for none. */
    public int getLayoutResId() {
        return 0;
    }

    /** The page name for statistics; null for a screen that isn't tracked by name. */
    public String getPageName() {
        return null;
    }

    /**
     * The status bar's colour resource; 0 leaves the status bar transparent over the content.
     * Light colours get dark status bar icons.
     */
    public int getStatusBarColor() {
        return R.color.basescreens_status_bar;
    }

    /** Whether the content keeps clear of the status bar (false: it draws under it). */
    public boolean isFitSystemWindows() {
        return getBarStyle() != BAR_STYLE_NONE;
    }

    /**
     * How the screen treats the status bar: {@link #BAR_STYLE_NONE} draws the content under a
     * transparent status bar (full-screen pages); {@link #BAR_STYLE_COLORED} (the default) keeps
     * the content below a bar coloured with {@link #getStatusBarColor()}.
     */
    public int getBarStyle() {
        return BAR_STYLE_COLORED;
    }

    /**
     * Whether a swipe to the right that starts at the screen's left edge goes back, like the back
     * key; on by default.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Whether the back key closes the screen; on by default. */
    public boolean isBackEnabled() {
        return true;
    }

    /** Whether the window has no title bar of its own (the screens draw their own); on by default. */
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isSwipeBackEnabled()) {
            trackSwipeBack(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void trackSwipeBack(MotionEvent event) {
        float density = getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeBackTracking = event.getX() <= SWIPE_BACK_EDGE_DP * density;
                swipeBackStartX = event.getX();
                swipeBackStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (swipeBackTracking) {
                    swipeBackTracking = false;
                    float dx = event.getX() - swipeBackStartX;
                    float dy = Math.abs(event.getY() - swipeBackStartY);
                    int width = getResources().getDisplayMetrics().widthPixels;
                    if (dx > width / 3f && dy < dx / 2) {
                        onBackPressed();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                swipeBackTracking = false;
                break;
            default:
                break;
        }
    }

    /** Tells the user that what they tapped needs an account signed in. */
    public void requireLogin() {
        unnamed.ToastUtils.show("请先登录");
    }

    /** Whether the screen hides the status bar: a full-screen page. */
    public boolean isFullScreen() {
        return isFullScreenEnabled();
    }

    /** The older name of {@link #isFullScreen()}. */
    public boolean isFullScreenEnabled() {
        return false;
    }

    /** Whether the screen colours the status bar itself (then {@link #setupWindow()} leaves it alone). */
    public boolean isCustomStatusBar() {
        return isCustomActionBarEnabled();
    }

    /** The older name of {@link #isCustomStatusBar()}. */
    public boolean isCustomActionBarEnabled() {
        return false;
    }

    /** Sets up the window before the content view is set; by default {@link #initStatusBar()}. */
    public void setupWindow() {
        if (isFullScreen()) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!isCustomStatusBar()) {
            initStatusBar();
        }
        if (getWindowBgResId() != 0) {
            getWindow().setBackgroundDrawableResource(getWindowBgResId());
        }
    }

    /** The window's background drawable or colour; 0 leaves the theme's (a screen with no view of its own). */
    public int getWindowBgResId() {
        return getWindowBackgroundColor();
    }

    /** The older name of {@link #getWindowBgResId()}: the window's background colour resource, 0 for the theme's. */
    public int getWindowBackgroundColor() {
        return getBackgroundColorRes();
    }

    /** Another older name of the window's background colour resource, 0 for the theme's. */
    public int getBackgroundColorRes() {
        return 0;
    }

    /** Starts screens for their result, the result going to the callback given with each start. */
    public ResultLauncher getResultLauncher() {
        if (resultLauncher == null) {
            resultLauncher = new ResultLauncher(this);
        }
        return resultLauncher;
    }

    /** The older name of {@link #setupStatusBar()}, which it calls by default (through {@link #initWindow()}). */
    public void initStatusBar() {
        initWindow();
    }

    /** Another older name: the window's status bar before the content view is set; by default {@link #applyWindowStyle()}. */
    public void initWindow() {
        applyWindowStyle();
    }

    /** Another older name: the window's style before the content view is set; by default {@link #initWindowStyle()}. */
    public void applyWindowStyle() {
        initWindowStyle();
    }

    /** The window's style (status bar) before the content view is set; by default {@link #setupStatusBar()}. */
    public void initWindowStyle() {
        if (useFullScreenLayout()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        setupPage();
    }

    /** Another older name: the screen's window and status bar; by default {@link #setStatusBar()}. */
    protected void setupPage() {
        setStatusBar();
    }

    /** Another older name of {@link #setupStatusBar()}, which it calls by default (through {@link #setWindowStyle()}). */
    public void setStatusBar() {
        setWindowStyle();
    }

    /** Another older name: the window's style before the content view is set; by default {@link #setupStatusBar()}. */
    public void setWindowStyle() {
        setupStatusBar();
    }

    /** Whether the screen's {@link #setupStatusBar()} styles the status bar itself. */
    public boolean useCustomStatusBar() {
        return false;
    }

    /** Whether the content is laid out under the status bar too. */
    public boolean useFullScreenLayout() {
        return false;
    }

    /** Applies {@link #getStatusBarColor()} to the status bar. */
    public void setupStatusBar() {
        Window window = getWindow();
        int colorRes = getBarStyle() == BAR_STYLE_NONE ? 0 : getStatusBarColor();
        int color = colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(this, colorRes);
        window.setStatusBarColor(color);
        boolean light = Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5;
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /** The local broadcasts this screen receives; subclasses add theirs to the super's. */
    public BroadcastConfig getBroadcastConfig() {
        return super.onCreateBroadcastConfig();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return getBroadcastConfig();
    }

    /** Tells the user that there is no content to show. */
    public void showEmptyTip() {
        unnamed.ToastUtils.show(R.string.basescreens_empty_tip);
    }

    /** The older name of {@link #onInvalidParams()}. */
    public void handleInvalidParams() {
        onInvalidParams();
    }

    /** Another older name of {@link #onInvalidParams()}. */
    public void handleInvalidState() {
        onInvalidParams();
    }

    /** The screen was opened without the parameters it needs: says so and closes. */
    public void onInvalidParams() {
        unnamed.ToastUtils.show(R.string.params_error);
        finish();
    }

    /** The same as {@link #onInvalidParams()}, under the name some screens call. */
    public void handleIllegalParams() {
        onInvalidParams();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /** This screen, as the context its views and helpers take. */
    public android.content.Context getContext() {
        return this;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    /** A plain title bar over the content, for screens that show one while their data loads. */
    public LoadingTitleBar getTitleBar() {
        if (loadingTitleBar == null) {
            loadingTitleBar = new LoadingTitleBar();
        }
        return loadingTitleBar;
    }

    /**
     * An interceptor that sees the back key before anything else; it returns true when it
     * consumed it. Null removes it.
     */
    /**
     * The screen finishes before it is set up (it can't open): back is no longer intercepted.
     * {@link #prepareEarlyFinish()} is its other name.
     */
    public void prepareForExit() {
        backPressedInterceptor = null;
    }

    public void prepareEarlyFinish() {
        prepareForExit();
    }

    public void setBackPressedInterceptor(OnBackPressedListener interceptor) {
        backPressedInterceptor = interceptor;
    }

    @Override
    public void onBackPressed() {
        if (backPressedInterceptor != null && backPressedInterceptor.onBackPressed()) {
            return;
        }
        if (!isBackEnabled()) {
            return;
        }
        if (getClass().isAnnotationPresent(TaskMovedOnBack.class)) {
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }

    /** The screen's loading dialog: shown with show(activity, message), closed with dismiss(). */
    public com.vallenix.android.app.ui.dialog.DialogManager getLoadingDialog() {
        return getDialogManager();
    }

    /** Called as each fragment of this activity is created, those restored with it included. */
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
    }

    /** A parameter the screen can't do without was not given: the screen closes. */
    protected void onMissingParams() {
        finish();
    }

    /** A request the screen can't go on without was refused: says so (the caller closes the screen). */
    protected void handleRequestFailure() {
        android.widget.Toast.makeText(this, getString(R.string.illegal_call), android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Whether the screen's text may be resized by the reader (essay paper screens say yes). */
    public boolean isTextResizeEnable() {
        return false;
    }
}
