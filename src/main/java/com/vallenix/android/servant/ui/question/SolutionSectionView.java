/*
 * Base class for labeled solution sections. init inflates a shared frame that holds the label and
 * injects labelView. It then inflates the subclass's layout and appends it below as contentView,
 * at full width and wrapped height. Subclasses supply the layout id and renderContent, while
 * render sets the label and hands the body off to them. ContentView and Data tie each subclass's
 * view type to its payload type.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;

abstract public class SolutionSectionView<ContentView extends View, Data> extends FbLinearLayout {

	@ViewId(R.id.label_solution) private TextView labelView;

	protected ContentView contentView;
	
	public SolutionSectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionSectionView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		
		inflater.inflate(R.layout.view_solution_section, this, true);
		setOrientation(LinearLayout.VERTICAL);
		Injector.inject(this, SolutionSectionView.this);
		
		// The cast is unchecked, so a layout whose root is not a ContentView fails only later,
		// where the subclass uses contentView as that type.
		contentView = (ContentView) inflater.inflate(getContentLayoutId(), this, false);
		addView(contentView,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	abstract protected int getContentLayoutId();
	
	public void render(String label, Data content) {
		labelView.setText(label);
		renderContent(contentView, content);
	}
	
	abstract protected void renderContent(ContentView contentView, Data content);
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		
		getThemePlugin().applyTextColor(labelView, R.color.text_solution_section_label);
	}

	/**
	 * Returns 0 when the view's context is not a BaseCourseActivity.
	 */
	protected int getCourseId() {
		return (getContext() instanceof BaseCourseActivity)
				? ((BaseCourseActivity) getContext()).getCourseId() : 0;
	}
}
