/*
 * Shows the header of an exercise-history list: four entry rows for errors, notes, collected
 * questions and practice history, plus a to-do title. Clicking any row opens the history detail
 * screen for that row's type, in the course of the hosting activity, and logs the click. render
 * fills the four count texts and the to-do section, and it can be called again to refresh them.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.activity.list.HistoryDetailActivity;
import com.vallenix.android.servant.data.list.ExerciseHistory;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

public class ExerciseHistoryHeader extends FbLinearLayout {

	// My exercise items
	@ViewId(R.id.item_error)
	private ExerciseHistoryHeaderItem errorItem;
	/**
	 * Rows declared in the layout and bound by Injector in init before their click listeners are
	 * set.
	 */
	@ViewId(R.id.item_note)
	private ExerciseHistoryHeaderItem noteItem;
	@ViewId(R.id.item_collect)
	private ExerciseHistoryHeaderItem collectItem;
	@ViewId(R.id.item_history)
	private ExerciseHistoryHeaderItem historyItem;

	// To do exercise
	@ViewId(R.id.divider_todo)
	private View todoDivider;
	@ViewId(R.id.text_todo_title)
	private TextView todoTitle;

	public ExerciseHistoryHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExerciseHistoryHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExerciseHistoryHeader(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		inflater.inflate(R.layout.list_view_exercise_history_header, this, true);
		Injector.inject(this, this);

		// Each listener navigates first and then logs that item's statistics label.
		errorItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toHistoryDetail(HistoryDetailActivity.ExerciseType.Error);
				// statistics
				Statistics.getInstance().logMyExerciseItemClick("我的错题");
			}
		});
		noteItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toHistoryDetail(HistoryDetailActivity.ExerciseType.Note);
				// statistics
				Statistics.getInstance().logMyExerciseItemClick("我的笔记");
			}
		});
		collectItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toHistoryDetail(HistoryDetailActivity.ExerciseType.Collect);
				// statistics
				Statistics.getInstance().logMyExerciseItemClick("我的收藏");
			}
		});
		historyItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toHistoryDetail(HistoryDetailActivity.ExerciseType.History);
				// statistics
				Statistics.getInstance().logMyExerciseItemClick("练习历史");
			}
		});
	}

	private void toHistoryDetail(HistoryDetailActivity.ExerciseType type) {
		// The course id is taken from the hosting activity at click time, not when the view is
		// built.
		ActivityUtils.toHistoryDetail(getContext(), getCourseId(), type);
	}

	/**
	 * history must be non-null; all four of its counts are read on every call.
	 */
	public void render(ExerciseHistory history, int todoCount) {
		renderExerciseHistory(history);
		renderTodoExercise(todoCount);
	}

	private void renderExerciseHistory(ExerciseHistory history) {
		errorItem.render(getContext().getString(R.string.exercise_profile_question_count, history.getErrorCount()));
		noteItem.render(getContext().getString(R.string.exercise_profile_question_count, history.getNoteCount()));
		collectItem.render(getContext().getString(R.string.exercise_profile_question_count, history.getCollectCount()));
		// The practice-history row uses the practice-count string; the other three rows use the
		// question-count string.
		historyItem.render(getContext().getString(R.string.exercise_profile_practice_count, history.getExerciseCount()));
	}

	private void renderTodoExercise(int todoCount) {
		// With zero to-do items only the divider shows. With any other count, e.g. 3, the divider
		// hides and the title shows. The title text is set either way.
		todoDivider.setVisibility(todoCount == 0 ? View.VISIBLE : View.GONE);
		todoTitle.setVisibility(todoCount == 0 ? View.GONE : View.VISIBLE);
		todoTitle.setText(getContext().getString(R.string.exercise_profile_todo_title, todoCount));
	}

	private int getCourseId() {
		// Casts the context, so this view must be inflated inside a BaseCourseActivity; any other
		// context throws ClassCastException when a row is clicked.
		return ((BaseCourseActivity) getContext()).getCourseId();
	}
}
