package com.vallenix.android.common.theme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Theme helpers: whether a screen follows the theme, re-applying the theme down a view tree, and
 * the resource of the current theme for a colour or drawable. As in {@link ThemePlugin}, a screen
 * that follows the theme resolves a resource in the current theme's set (values-night at night), so a
 * resource stands for itself in every theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** Whether the screen {@code context} belongs to follows the app's theme. */
    public static boolean isThemeEnable(Context context) {
        Activity activity = findActivity(context);
        return activity instanceof FbActivity && ((FbActivity) activity).isThemeEnable();
    }

    /** Calls applyTheme() on {@code view} and on every themable view below it. */
    public static void applyThemeRecursively(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof IThemable) {
            ((IThemable) view).applyTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyThemeRecursively(group.getChildAt(i));
            }
        }
    }

    /** Like {@link #applyThemeRecursively(View)}, when the screen of {@code context} follows the theme. */
    public static void applyThemeRecursively(Context context, View view) {
        if (isThemeEnable(context)) {
            applyThemeRecursively(view);
        }
    }

    /** The colour value of {@code colorResId} in the current theme. */
    public static int processColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, processColorResId(context, colorResId));
    }

    /** The colour resource that stands for {@code colorResId} in the current theme. */
    public static int processColorResId(Context context, int colorResId) {
        return colorResId;
    }

    /** The drawable resource that stands for {@code drawableResId} in the current theme. */
    public static int processDrawableResId(Context context, int drawableResId) {
        return drawableResId;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
