package com.vallenix.android.common.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Applies themed resources to views. Views call it from applyTheme() with the resource that holds
 * the colour or drawable; a screen that follows the theme resolves it in the current theme's set
 * (values-night at night), so the resource is applied as given. The current theme is the one
 * the app keeps ({@link com.vallenix.android.theme.ThemePlugin}). Overloads taking (parent, viewId, res) look the view up in the
 * parent first and do nothing when it is absent.
 */
public class ThemePlugin {

    public enum THEME {
        DAY, NIGHT
    }

    private static final ThemePlugin INSTANCE = new ThemePlugin();

    public static ThemePlugin getInstance() {
        return INSTANCE;
    }

    public THEME getCurrentTheme() {
        return THEME.valueOf(com.vallenix.android.theme.ThemePlugin.getInstance().getTheme().name());
    }

    public void setTheme(THEME theme) {
        com.vallenix.android.theme.ThemePlugin.getInstance().setTheme(
                com.vallenix.android.theme.ThemePlugin.THEME.valueOf((theme == null ? THEME.DAY : theme).name()));
    }

    private static View find(View parent, int viewId) {
        return parent == null ? null : parent.findViewById(viewId);
    }

    private static ColorStateList colors(View view, int colorRes) {
        return ContextCompat.getColorStateList(view.getContext(), colorRes);
    }

    private static Drawable drawable(Context context, int res) {
        return ContextCompat.getDrawable(context, res);
    }

    public ThemePlugin applyTextColor(View view, int colorRes) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors(view, colorRes));
        }
        return this;
    }

    public ThemePlugin applyTextColor(Context context, View view, int colorRes) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColorStateList(context, colorRes));
        }
        return this;
    }

    public void applyTextColor(View parent, int viewId, int colorRes) {
        applyTextColor(find(parent, viewId), colorRes);
    }

    public void setTextColor(View view, int colorRes) {
        applyTextColor(view, colorRes);
    }

    public ThemePlugin applyButtonTextColor(View view, int colorRes) {
        return applyTextColor(view, colorRes);
    }

    /** Colours the text of a text view, or tints the image of an image view. */
    public void applyColor(View view, int colorRes) {
        if (view instanceof TextView) {
            applyTextColor(view, colorRes);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    /** A colour resource sets the background colour; a drawable resource (a state list) the background. */
    public ThemePlugin applyBackgroundColor(View view, int colorRes) {
        if (view != null) {
            if ("drawable".equals(view.getResources().getResourceTypeName(colorRes))) {
                applyBackgroundDrawable(view, colorRes);
            } else {
                view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
            }
        }
        return this;
    }

    public void applyBackgroundColor(View parent, int viewId, int colorRes) {
        applyBackgroundColor(find(parent, viewId), colorRes);
    }

    public void applyBackgroundColor(Context context, View view, int colorRes) {
        applyThemedBackgroundColor(context, view, colorRes);
    }

    public void setBackgroundColor(View view, int colorRes) {
        applyBackgroundColor(view, colorRes);
    }

    public void applyThemedBackgroundColor(Context context, View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /** Sets a drawable (or colour) resource as the view's background. */
    public ThemePlugin applyBackgroundDrawable(View view, int res) {
        if (view != null) {
            view.setBackground(drawable(view.getContext(), res));
        }
        return this;
    }

    public void applyBackgroundDrawable(View parent, int viewId, int res) {
        applyBackgroundDrawable(find(parent, viewId), res);
    }

    public void applyBackgroundDrawable(Context context, View view, int res) {
        if (view != null) {
            view.setBackground(drawable(context, res));
        }
    }

    public void applyBackground(View view, int res) {
        applyBackgroundDrawable(view, res);
    }

    public void applyBackground(View parent, int viewId, int res) {
        applyBackgroundDrawable(find(parent, viewId), res);
    }

    public void applyImageResource(View view, int res) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        }
    }

    public void applyImageResource(View parent, int viewId, int res) {
        applyImageResource(find(parent, viewId), res);
    }

    public void setImageResource(View view, int res) {
        applyImageResource(view, res);
    }

    /** The image of an image view, otherwise the background. */
    public void applyDrawable(View view, int res) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        } else {
            applyBackgroundDrawable(view, res);
        }
    }

    public void applyTextLeftDrawable(TextView view, int res) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable(view.getContext(), res), null, null, null);
        }
    }

    public void applyTextRightDrawable(TextView view, int res) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable(view.getContext(), res), null);
        }
    }

    public void applyProgressDrawable(ProgressBar bar, int res) {
        if (bar != null) {
            bar.setProgressDrawable(drawable(bar.getContext(), res));
        }
    }

    /** The list keeps its divider height; only the colour changes. */
    public void applyListDividerColor(ListView listView, int colorRes) {
        if (listView != null) {
            int height = listView.getDividerHeight();
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(listView.getContext(), colorRes)));
            listView.setDividerHeight(height);
        }
    }

    public void applyListSelector(ListView listView, int res) {
        if (listView != null) {
            listView.setSelector(drawable(listView.getContext(), res));
        }
    }
}
