/*
 * Draws one row of the exercise-history header: an icon, a title, a count text and an arrow. The
 * title and icon come from XML attributes in init, and the count comes from render. The icon, the
 * text colors and the arrow are applied through the theme plugin in applyTheme.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;

public class ExerciseHistoryHeaderItem extends FbLinearLayout {
	/**
	 * Padding is fixed at 10dip on the sides and 15dip at top and bottom, converted to pixels once
	 * when the class loads.
	 */
	private static final int PADDING_H = UIConst.PADDING_10DIP;
	private static final int PADDING_V = UIUtils.dip2pix(15);

	@ViewId(R.id.image_icon)
	private ImageView iconView;
	@ViewId(R.id.text_title)
	private TextView titleView;
	@ViewId(R.id.text_count)
	private TextView countView;
	@ViewId(R.id.image_enter)
	private ImageView enterView;

	/**
	 * Kept from the attributes so that applyTheme can set the icon; init itself does not apply it.
	 */
	private int iconDrawableId;

	public ExerciseHistoryHeaderItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExerciseHistoryHeaderItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExerciseHistoryHeaderItem(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		inflater.inflate(R.layout.list_view_exercise_history_item, this, true);
		Injector.inject(this, this);

		setPadding(PADDING_H, PADDING_V, PADDING_H, PADDING_V);
		setGravity(Gravity.CENTER_VERTICAL);

		Injector.inject(this, this);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExerciseHistoryHeaderItem, 0, 0);
		// Attributes are read by position, index 0 as the title and index 1 as the icon, so they
		// depend on the attribute order in the styleable; a missing icon leaves 0.
		String title = typedArray.getString(0);
		titleView.setText(title);
		iconDrawableId = typedArray.getResourceId(1,
				0);
		typedArray.recycle();
	}

	public void render(String countText) {
		countView.setText(countText);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyImageResource(iconView, iconDrawableId);
		getThemePlugin().applyTextColor(titleView, R.color.text_list_label);
		getThemePlugin().applyTextColor(countView, R.color.text_list_content);
		getThemePlugin().applyBackgroundDrawable(enterView, R.drawable.selector_icon_arrow_right);
	}
}
