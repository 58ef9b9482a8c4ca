/*
 * Static helpers that read-modify-write a view's system UI visibility mask or a window's
 * fullscreen flag, changing only the requested bits.
 */
package com.live.puzzle.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void addFlags(View v, int flags) {
        int g = v.getSystemUiVisibility();
        v.setSystemUiVisibility(g | flags);
    }

    public static void clearFlags(View v, int flags) {
        int g = v.getSystemUiVisibility();
        v.setSystemUiVisibility(g & ~flags);
    }

    public static boolean hasFlags(View v, int flags) {
        int g = v.getSystemUiVisibility();
        // True only when every requested bit is set; flags 0b0110 against mask 0b0100 gives false.
        return (g & flags) == flags;
    }

    public static void hideStatusBar(Window window, boolean hide) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (hide) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(attrs);
        // Runs on both branches, so it stays set after the bar is shown again.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
