/*
 * A single-choice ListView that reports when the selection changes. Both setItemChecked overloads
 * and item clicks go through notifyChoiceChanged, which calls the listener only when the position
 * differs from the last one it reported.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SingleChoiceListView extends ListView {

    private OnChoiceChangedListener listener;
    /**
     * The last position reported to the listener. It starts at INVALID_POSITION, so the first real
     * choice always sends a notice.
     */
    private int currentChoosePosition = INVALID_POSITION;

    public SingleChoiceListView(Context context) {
        super(context);
        init();
    }

    public SingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleChoiceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 调用{@code setItemChecked}，可选择是否通知监听器.
     * 
     * @param notify 是否通知监听器.
     */
    public void setItemChecked(int position, boolean value, boolean notify) {
        // With notify set to false, the check state changes but currentChoosePosition does not, so
        // a later notice for the same position still fires.
        super.setItemChecked(position, value);
        if (notify) {
            notifyChoiceChanged(position);
        }
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        super.setItemChecked(position, value);
        // Notifies even when value is false, passing the position whose check was changed.
        notifyChoiceChanged(position);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean success = super.performItemClick(view, position, id);
        // Reads the checked position after the base click handling has updated it.
        notifyChoiceChanged(getCheckedItemPosition());
        return success;
    }

    private void notifyChoiceChanged(int newChoosePosition) {
        // currentChoosePosition only moves forward when a listener is set, so a change made while
        // no listener is attached is reported once one is.
        if (listener != null && currentChoosePosition != newChoosePosition) {
            listener.onChoiceChanged(newChoosePosition);
            currentChoosePosition = newChoosePosition;
        }
    }

    public interface OnChoiceChangedListener {
        public void onChoiceChanged(int newChoosePosition);
    }
}
