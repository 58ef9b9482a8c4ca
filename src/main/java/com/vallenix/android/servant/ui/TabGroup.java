/*
 * Builds a horizontal row of toggle buttons from a TabGroupAdapter and keeps exactly one of them
 * checked. Each button is tagged with its index. Checking a button unchecks the others and reports
 * the index to the adapter. Unchecking the active button turns it back on. One shared flag stops
 * the listener from re-entering while it changes other buttons.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.FbToggleButton;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class TabGroup extends FbLinearLayout {

    public TabGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGroup(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(final TabGroupAdapter adapter) {
        // A null adapter just leaves the row empty.
        removeAllViews();
        if (adapter != null) {
            int buttonWidth = getResources().getDimensionPixelSize(R.dimen.tab_bar_button_width);
            int buttonHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_button_height);
            for (int i = 0; i < adapter.getCount(); i++) {
                FbToggleButton button = new FbToggleButton(getContext());
                button.setTag(i);
                button.setText(adapter.getLabel(i));
                button.setTextAppearance(R.style.Text_normal_tab_bar_button);
                // The first button gets the left drawable, the last the right one, and the rest
                // the middle one. A single button gets the left drawable because i == 0 is checked
                // first.
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.selector_tab_item_left);
                } else if (i == adapter.getCount() - 1) {
                    button.setBackgroundResource(R.drawable.selector_tab_item_right);
                } else {
                    button.setBackgroundResource(R.drawable.selector_tab_item_mid);
                }
                button.setOnCheckedChangeListener(new FbToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(FbToggleButton buttonView, boolean isChecked) {
                        // The flag is shared by every button. If setChecked calls back into a
                        // listener, those nested calls return at once, so unchecked buttons do not
                        // force themselves back on or fire onItemClick.
                        if (!flagInChecked) {
                            flagInChecked = true;
                            if (isChecked) {
                                Integer position = (Integer) buttonView.getTag();
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    if (i != position) {
                                        FbToggleButton button = getButton(i);
                                        button.setChecked(false);
                                    }
                                }
                                // The adapter hears only about buttons turning checked, including
                                // those checked through setCurrentItem.
                                adapter.onItemClick(position);
                            } else {
                                // Reverting an uncheck keeps the current tab selected; a tab can
                                // only be left by checking another one.
                                buttonView.setChecked(true);
                            }
                            flagInChecked = false;
                        }
                    }
                });
                LayoutParams params = new LayoutParams(buttonWidth, buttonHeight);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(button, params);
            }
        }
    }

    /**
     * position must be an index the adapter created buttons for, since getButton finds nothing for
     * other values.
     */
    public void setCurrentItem(int position) {
        getButton(position).setChecked(true);
    }

    private FbToggleButton getButton(int position) {
        // The int is boxed to an Integer, which findViewWithTag matches by equals against the
        // Integer tag set in setAdapter.
        return (FbToggleButton) findViewWithTag(position);
    }

    public static interface TabGroupAdapter {
        public String getLabel(int index);
        public int getCount();
        public void onItemClick(int position);
    }

    private boolean flagInChecked = false;
}
