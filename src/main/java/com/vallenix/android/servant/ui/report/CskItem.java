/*
 * Draws one grid cell for a `Csk`: a capacity image, a title, and a background shape chosen from a
 * position code. The `CSKGridView` adapter picks the code from the cell's place in the grid and
 * calls one of the two `render` methods. Real entries use `render(Csk, int)`, and the blank
 * padding cell uses `render(int)` alone.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Csk;
import com.vallenix.android.servant.util.ServantUtils;

public class CskItem extends FbLinearLayout {

    /**
     * Position codes: LEFT and RIGHT are for a grid with a single row, and the other six are for
     * the top, middle and bottom rows of a taller grid, left or right column.
     */
    public static final int LEFT = 7;
    public static final int RIGHT = 8;
    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;
    public static final int LEFT_MID = 3;
    public static final int RIGHT_MID = 4;
    public static final int LEFT_BOTTOM = 5;
    public static final int RIGHT_BOTTOM = 6;

    public CskItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CskItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CskItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_csk_item, this);
        setOrientation(VERTICAL);
    }

    /**
     * Sets the background first, then the image from ServantUtils.getCapacityDrawable for the
     * entry's capacity, then the name.
     */
    public void render(Csk csk, int gravity) {
        render(gravity);
        capacityView().setImageResource(ServantUtils.getCapacityDrawable(csk.getCapacity()));
        titleView().setText(csk.getName());
    }

    /**
     * Only changes the background, so the image and title keep whatever the inflated layout holds;
     * a code not listed leaves the background unchanged.
     */
    public void render(int gravity) {
        switch (gravity) {
            case LEFT_TOP:
                setBackgroundResource(R.drawable.shape_csk_left_top);
                break;
            case RIGHT_TOP:
                setBackgroundResource(R.drawable.shape_csk_right_top);
                break;
            case LEFT_MID:
                setBackgroundResource(R.drawable.shape_csk_left_mid);
                break;
            case RIGHT_MID:
                setBackgroundResource(R.drawable.shape_csk_right_mid);
                break;
            case LEFT_BOTTOM:
                setBackgroundResource(R.drawable.shape_csk_left_bottom);
                break;
            case RIGHT_BOTTOM:
                setBackgroundResource(R.drawable.shape_csk_right_bottom);
                break;
            case LEFT:
                setBackgroundResource(R.drawable.shape_csk_left);
                break;
            case RIGHT:
                setBackgroundResource(R.drawable.shape_csk_right);
                break;
        }
    }

    private ImageView capacityView() {
        return (ImageView) findViewById(R.id.image_capacity);
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

}
