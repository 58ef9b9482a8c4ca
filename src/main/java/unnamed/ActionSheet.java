package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of choices that slides up from the bottom of the screen, with a cancel row under it.
 * Items are shown in the order they were added; a click on one dismisses the sheet and reports its
 * index (from 0) and the {@link Item}; the cancel row dismisses it and reports to the cancel
 * listener.
 */
public class ActionSheet {

    /** One choice of the sheet. */
    public static class Item {
        private final int index;
        private final CharSequence text;

        Item(int index, CharSequence text) {
            this.index = index;
            this.text = text;
        }

        public int getIndex() {
            return index;
        }

        public CharSequence getText() {
            return text;
        }
    }

    /** Hears which item was clicked. */
    public interface OnItemClickListener {
        void onItemClick(int index, Item item);
    }

    private final List<Item> items = new ArrayList<>();
    private CharSequence cancelText;
    private OnItemClickListener itemClickListener;
    private View.OnClickListener cancelListener;
    private Dialog dialog;

    public ActionSheet addItem(CharSequence text) {
        items.add(new Item(items.size(), text));
        return this;
    }

    public ActionSheet addOption(CharSequence text) {
        return addItem(text);
    }

    public List<Item> getItems() {
        return Collections.unmodifiableList(items);
    }

    /** The cancel row's text; empty leaves the row out. */
    public ActionSheet setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ActionSheet setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ActionSheet setOnOptionClickListener(OnItemClickListener listener) {
        return setOnItemClickListener(listener);
    }

    public ActionSheet setOnItemSelected(OnItemClickListener listener) {
        return setOnItemClickListener(listener);
    }

    /** Hears a click on the cancel row. */
    public ActionSheet setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ActionSheet setOnCancel(View.OnClickListener listener) {
        return setOnCancelListener(listener);
    }

    public ActionSheet setOnCancelClickListener(View.OnClickListener listener) {
        return setOnCancelListener(listener);
    }

    /** Shows the sheet in the window of {@code anchor}'s screen; returns the dialog shown. */
    public Dialog show(View anchor) {
        Context context = anchor.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF4F5F7);

        for (Item item : items) {
            TextView row = row(context, item.getText(), 0xFF3C464F);
            row.setOnClickListener(v -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item.getIndex(), item);
                }
            });
            content.addView(row);
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE8EAED);
            content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancel = row(context, cancelText, 0xFF8A9095);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
            params.topMargin = dp(context, 8);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
            content.addView(cancel, params);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private static TextView row(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
