/*
 * A list row that wraps a single SectionItemTextCell, which is inflated and injected in init with
 * its label divider turned off. render puts the course name in the cell's label and the course
 * description in its content.
 */
package com.vallenix.android.servant.ui.gaozhong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.ui.SectionItemTextCell;

public class CourseSetKeypointTreeListItem extends FbLinearLayout {

	@ViewId(R.id.cell_item)
	private SectionItemTextCell item;

	public CourseSetKeypointTreeListItem(Context context) {
		super(context);
	}

	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_course_set_keypoint_tree_list_item, this); 
		Injector.inject(this, this);
		// Must come after Injector.inject, because item has no value until injection binds it.
		item.renderLabelDivider(false);
	}

	public void render(CourseWithConfig course) {
		item.renderLabel(course.getName());
		item.renderContent(course.getDesc());
	}
}
