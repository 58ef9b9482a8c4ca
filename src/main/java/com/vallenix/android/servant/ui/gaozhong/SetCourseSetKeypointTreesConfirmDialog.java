/*
 * A confirmation dialog that lists courses in two columns. The caller builds its arguments with
 * newBundle, which serializes the course array to JSON under the key "course". initView reads that
 * key back, rebuilds the array, and adds one single-line text view per course. Confirming lets the
 * base class handle the click first, then sends a DialogButtonClickIntent synchronously on the
 * local broadcast channel.
 */
package com.vallenix.android.servant.ui.gaozhong;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;

public class SetCourseSetKeypointTreesConfirmDialog extends
		BaseCommonDialogFragment {

	@Override
	protected void initView(Dialog dialog) {

		ViewGroup left = (ViewGroup) dialog.findViewById(R.id.container_left);
		ViewGroup right = (ViewGroup) dialog.findViewById(R.id.container_right);

		String json = getArguments().getString("course");

		CourseWithConfig[] courses = JsonMapper.jsonToArray(json,
				CourseWithConfig[].class);

		// Even indexes go to the left column and odd indexes to the right, so five courses put 0,
		// 2 and 4 on the left and 1 and 3 on the right.
		for (int i = 0; i < courses.length; i++) {

			TextView textView = newCourse(courses[i]);

			if (i % 2 == 0) {
				left.addView(textView);
			} else {
				right.addView(textView);
			}
		}

	}

	private TextView newCourse(CourseWithConfig course) {
		TextView textView = new TextView(getActivity());
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The text reads name(desc) and is cut with an ellipsis at the end when it overflows its
		// single line.
		textView.setText(String.format("%s(%s)", course.getName(),
				course.getDesc()));
		UIUtils.setTextSizeById(textView, R.dimen.text_large);
		textView.setTextColor(getResources().getColor(R.color.text_content));
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}

	@Override
	protected String getPositiveButtonLabel() {
		return "确认";
	}

	@Override
	protected String getNegativeButtonLabel() {
		return "返回修改";
	}

	@Override
	protected void onPositiveButtonClick() {
		// super runs first. The broadcast is then sent synchronously, so receivers run before this
		// method returns.
		super.onPositiveButtonClick();
		DialogButtonClickIntent intent = new DialogButtonClickIntent(this);
		mContextDelegate.sendLocalBroadcastSync(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_course_set_keypoint_trees_confirm_dialog;
	}

	/**
	 * The bundle must become this dialog's arguments, since initView reads the "course" key from
	 * them.
	 */
	public static Bundle newBundle(CourseWithConfig[] courses) {
		Bundle args = new Bundle();
		args.putString("course", JsonMapper.arrayToJson(courses));
		return args;
	}

}
