package com.vallenix.android.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup holding one view, shown under the view it points at; a tap outside closes it. */
public class PopupMenu {

    private final PopupWindow window;

    public PopupMenu(Activity activity) {
        window = new PopupWindow(activity);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    public void setContentView(View view) {
        window.setContentView(view);
    }

    public void setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
