package com.vallenix.android.ke.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.servant.R;

/**
 * The row of an episode list that has an editing mode: in it the row shows its tick box
 * (R.id.select_icon) beside the card, out of it the box is gone.
 */
public class OverflowConstraintLayout extends ConstraintLayout {

    private boolean select;

    public OverflowConstraintLayout(Context context) {
        super(context);
    }

    public OverflowConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverflowConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the row into or out of the editing mode. */
    public void setSelect(boolean select) {
        this.select = select;
        View box = findViewById(R.id.select_icon);
        if (box != null) {
            box.setVisibility(select ? View.VISIBLE : View.GONE);
        }
    }

    /** The same switch, as the list turns it for the rows on screen. */
    public void setItemSelected(boolean selected) {
        setSelect(selected);
    }

}
