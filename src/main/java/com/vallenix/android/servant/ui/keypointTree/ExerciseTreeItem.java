/*
 * Horizontal tree row that shows a node's name and a capacity icon and, when its exercise button
 * is tapped, hands the rendered node to its delegate.
 */
package com.vallenix.android.servant.ui.keypointTree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.BaseCskItem;
import com.vallenix.android.servant.util.ServantUtils;

public class ExerciseTreeItem extends FbLinearLayout {

    public interface IExerciseTreeItemDelegate {
        void onItemCliced(BaseCskItem data);
    }

    /**
     * Read at click time, so it may be set after render but must be set before the button is
     * tapped.
     */
    private IExerciseTreeItemDelegate delegate;

    public ExerciseTreeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExerciseTreeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseTreeItem(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.view_exercise_tree_item, this);
        // Only vertical padding is set, leaving horizontal placement to the parent.
        setPadding(0, UIConst.PADDING_5DIP, 0, UIConst.PADDING_5DIP);
    }

    public void render(final BaseCskItem data) {
        titleView().setText(data.getName());
        // Capacity is narrowed to int before choosing the drawable; a fractional value such as 2.7
        // would become 2.
        capacityView().setImageResource(ServantUtils.getCapacityDrawable((int) data.getCapacity()));
        // Rendering again replaces the listener, so a click always reports the latest data.
        btnExercise().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delegate.onItemCliced(data);
            }
        });
    }

    private View btnExercise() {
        return findViewById(R.id.btn_exercise);
    }

    private ImageView capacityView() {
        return (ImageView) findViewById(R.id.image_capacity);
    }

    private TextView titleView() {
        return (TextView) findViewById(R.id.text_title);
    }

    public void setDelegate(IExerciseTreeItemDelegate d) {
        delegate = d;
    }
}
