/*
 * Shows one past exercise as a title line and a description line. render takes the title from the
 * exercise's sheet. It builds the description from the last update time and the sheet's question
 * count, and adds the correct count only for submitted exercises.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Exercise;

public class ExerciseHistoryItem extends FbFrameLayout {

	@ViewId(R.id.text_title)
	private TextView titleView;
	@ViewId(R.id.text_desc)
	private TextView descView;

	public ExerciseHistoryItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExerciseHistoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExerciseHistoryItem(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// Because a root is given, inflate attaches the layout to this frame.
		inflater.inflate(R.layout.list_view_history_item, this);
		Injector.inject(this, this);
	}

	public void render(Exercise exercise) {
		String title = exercise.getSheet().getName();
		titleView.setText(title);

		// Both description strings take the formatted time first and the question count second.
		String time = DateUtils.chineseDate(exercise.getUpdatedTime());
		String desc;
		// For example, a submitted sheet of 20 questions with 15 correct fills the finish string
		// with the time, 20 and 15.
		if (exercise.isSubmitted()) {
			desc = getResources().getString(R.string.exercise_history_item_desc_finish, time, exercise.getSheet()
					.getQuestionCount(), exercise.getCorrectCount());
		} else {
			desc = getResources().getString(R.string.exercise_history_item_desc_not_finish, time, exercise.getSheet()
					.getQuestionCount());
		}
		descView.setText(desc);
	}
}
