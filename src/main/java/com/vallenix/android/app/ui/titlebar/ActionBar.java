/*
 * A title bar with a back button, a row of action views and a bottom divider, styled by the
 * current theme. The constructor reads the back image, menu resource and divider flag from
 * attributes, then inflates the layout and binds the views. Only after that does it apply those
 * values, since every setter writes to a bound view. Actions come either from a menu resource
 * through setMenu, which replaces the row, or one at a time through addAction. Menu and back taps
 * go to an optional ActionBarListener, and back falls through to goBack unless the listener
 * consumes it.
 */
package com.vallenix.android.app.ui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.theme.ThemePlugin;

import java.util.List;

import unnamed.ActionMenu;
import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.ThemeAware;
import unnamed.ThemeResources;

public class ActionBar extends BackBar implements ThemeAware {

    /**
     * Gap in pixels between neighbouring action views, set as the right margin of every action
     * view but the last.
     */
    final int itemSpacing = DisplayUtils.dp2px(20.0F);
    @BindView
    View backBtn;
    @BindView
    ImageView backImageView;
    @BindView
    ViewGroup actionContainer;
    @BindView
    View barDivider;
    private ActionBarListener listener;
    private int backImageRes;
    private int menuLayoutRes;
    private boolean dividerVisible;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Missing attributes fall back to the default back image, a menu id of 0 (no menu) and a
        // visible divider.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar, defStyleAttr, 0);

        backImageRes = a.getResourceId(R.styleable.ActionBar_ActionBar_back_img, R.drawable.title_bar_back);
        menuLayoutRes = a.getResourceId(R.styleable.ActionBar_ActionBar_menu_layout, 0);
        dividerVisible = a.getBoolean(R.styleable.ActionBar_ActionBar_divider_visible, true);

        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.action_bar, this);
        ButterKnife.bind(this);

        setBackImageRes(backImageRes);
        setMenu(menuLayoutRes);
        setDividerVisible(dividerVisible);

        applyTheme();

        backBtn.setOnClickListener(v -> onBackClick(v));

        // Insets are only handled when the bar fits system windows, and only from API 20
        // (KITKAT_WATCH), where this listener exists.
        if (getFitsSystemWindows() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            setOnApplyWindowInsetsListener((v, insets) -> onApplyWindowInsets(v, insets));
        }
    }

    private void onBackClick(View view) {
        // A listener returning true from onBackIntercepted consumes the tap, and goBack is
        // skipped.
        if (null != listener && listener.onBackIntercepted()) {
            return;
        }
        goBack();
    }

    // Pads the bar below the status bar when it draws behind system windows.
    private WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Only the top padding changes, to the system window top inset; the insets are passed on
        // unconsumed.
        setPadding(getPaddingLeft(), insets.getSystemWindowInsetTop(),
                getPaddingRight(), getPaddingBottom());
        return insets;
    }

    public ActionBar setBackImageRes(int backImageRes) {
        this.backImageRes = backImageRes;
        backImageView.setImageResource(this.backImageRes);
        return this;
    }

    public ActionBar setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
        barDivider.setVisibility(dividerVisible ? VISIBLE : GONE);
        return this;
    }

    public ActionBar setMenu(int menuLayoutRes) {
        // A resource id of 0 leaves the current action views in place.
        if (menuLayoutRes == 0) {
            return this;
        }

        // Clears every action view, including any added earlier through addAction.
        actionContainer.removeAllViews();
        MenuInflater inflater = new MenuInflater(getContext());
        ActionMenu menu = new ActionMenu(getContext());
        inflater.inflate(menuLayoutRes, menu);
        List<MenuItem> items = menu.getItems();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            View actionView = item.getActionView();
            // An item without an action view gets an inflated ImageView showing its icon; an item
            // with neither is skipped.
            if (actionView == null) {
                if (item.getIcon() == null) {
                    continue;
                }

                ImageView menuItem = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.action_bar_item, null);
                menuItem.setImageDrawable(item.getIcon());
                actionView = menuItem;
                // an item shown with its text (showAsAction withText) has its title before its icon, a tap on it the item's
                if (((MenuItemImpl) item).showsTextAsAction()) {
                    TextView label = new TextView(getContext());
                    label.setText(item.getTitle());
                    label.setOnClickListener(v -> onMenuItemClick(item, v));
                    actionContainer.addView(label);
                }
            }

            // Last is judged by the index in the menu's item list, so every view but the final
            // item's gets itemSpacing as its right margin.
            boolean last = (i == items.size() - 1);
            // The cast below needs the container to hand out MarginLayoutParams, as a LinearLayout
            // does; otherwise it throws ClassCastException.
            actionContainer.addView(actionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!last) {
                ((ViewGroup.MarginLayoutParams) actionView.getLayoutParams()).rightMargin = itemSpacing;
            }

            // The view takes the menu item's id, and a tap on it reports that id to the listener.
            actionView.setId(item.getItemId());
            actionView.setOnClickListener(v -> onMenuItemClick(item, v));
        }

        return this;
    }

    private void onMenuItemClick(MenuItem item, View view) {
        if (null != listener) {
            listener.onMenuItemClick(item.getItemId());
        }
    }

    /**
     * Inserts an icon at the given child index with its own click listener, which gets the taps
     * instead of ActionBarListener; the index must lie between 0 and the current child count.
     */
    public void addAction(int position, int iconRes, View.OnClickListener listener) {
        ImageView menuItem = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.action_bar_item, null);
        menuItem.setImageResource(iconRes);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // addView converts the plain layout params to the container's own type, which
        // updateItemMargins then casts to MarginLayoutParams.
        actionContainer.addView(menuItem, position, lp);
        menuItem.setOnClickListener(v -> dispatchClick(listener, v));
        updateItemMargins();
    }

    private static void dispatchClick(View.OnClickListener listener, View v) {
        listener.onClick(v);
    }

    /**
     * Recomputes the spacing after an insert: with three children the right margins become
     * itemSpacing, itemSpacing and 0.
     */
    private void updateItemMargins() {
        for (int i = 0; i < actionContainer.getChildCount(); i++) {
            View childView = actionContainer.getChildAt(i);
            boolean last = (i == actionContainer.getChildCount() - 1);
            int margin = last ? 0 : itemSpacing;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            lp.rightMargin = margin;
        }
    }

    public void setListener(ActionBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyTheme() {
        // Colors come from ThemeResources, and the back image goes through ThemePlugin, so the
        // theme decides the drawable shown for backImageRes.
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.title_bar_bg_default));
        getThemePlugin().setImageResource(backImageView, backImageRes);
        barDivider.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.title_bar_divider));
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnabled() {
        return true;
    }

    /**
     * Callbacks for menu taps, by item id, and for back taps, where returning true stops the
     * default goBack.
     */
    public interface ActionBarListener {
        void onMenuItemClick(int menuItemId);

        boolean onBackIntercepted();
    }

    /**
     * A listener for screens that only care about the back tap: onBackClick returning true
     * consumes it.
     */
    public static class Listener implements ActionBarListener {

        public boolean onBackClick() {
            return false;
        }

        @Override
        public void onMenuItemClick(int menuItemId) {
        }

        @Override
        public boolean onBackIntercepted() {
            return onBackClick();
        }
    }

    /**
     * Ignores menu taps and never intercepts back, so back always falls through to goBack.
     */
    public static class EmptyActionBarListener implements ActionBarListener {

        @Override
        public void onMenuItemClick(int menuItemId) {
        }

        @Override
        public boolean onBackIntercepted() {
            return false;
        }
    }
}
