/*
 * A selectable row showing a keypoint tree's name and parenthesized description, implementing
 * Checkable so a checkable list can drive its state. The isChecked field holds the state.
 * setChecked redraws the check mark only when the value changes, and toggle goes through
 * setChecked. renderChecked only draws and never touches the field.
 */
package com.vallenix.android.servant.ui.gaozhong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.gaozhong.KeypointTreeInfo;
import com.vallenix.android.uni.ui.SingleLineTextView;

public class CourseKeypointTreeSelectItem extends FbLinearLayout implements
		Checkable {

	@ViewId(R.id.text_name)
	private TextView nameView;

	@ViewId(R.id.text_description)
	private SingleLineTextView descView;

	@ViewId(R.id.image_checked)
	private View checkedView;

	/**
	 * Starts false, while the check mark's first visibility comes from the layout rather than from
	 * this field.
	 */
	private boolean isChecked;

	public CourseKeypointTreeSelectItem(Context context) {
		super(context);
	}

	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_course_keypoint_tree_select_item, this);
		Injector.inject(this, this);
	}

	public void render(KeypointTreeInfo info) {
		nameView.setText(info.getName());
		descView.setText("(", info.getDescription(), ")");
	}

	/**
	 * Hides the mark with INVISIBLE, which keeps its space in the row. This does not update
	 * isChecked.
	 */
	public void renderChecked(boolean checked) {
		checkedView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setChecked(boolean checked) {
		// Equal values are skipped, so calling setChecked(true) twice redraws the mark only once.
		if (isChecked != checked) {
			isChecked = checked;
			renderChecked(checked);
		}
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked);
	}

}
