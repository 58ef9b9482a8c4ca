package com.vallenix.truman.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small menu that drops down from a view: a row per item (its icon and text); a tap on a row closes
 * the menu and reports the item.
 */
public class PopupMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    public static class MenuItem {
        private final int id;
        private final int icon;
        private final String text;

        public MenuItem(int id, int icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }

    private final PopupWindow window;

    public PopupMenu(Context context, List<MenuItem> items, final OnMenuItemClickListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (final MenuItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.getText());
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 16, 24, 16);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    listener.onMenuItemClick(item);
                }
            });
            list.addView(row);
        }
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
