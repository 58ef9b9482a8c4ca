/*
 * Labeled solution section whose body is a UniUbbView. The three-argument render packs the course
 * id and content into a Pair to fill the base class's single Data slot. renderContent unpacks
 * first and second into the view, and font size changes go straight to it.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.UniUbbView;

public class SolutionSectionUbbView extends SolutionSectionView<UniUbbView, Pair<Integer, String>> implements ITextResizable {

	public SolutionSectionUbbView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionSectionUbbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionSectionUbbView(Context context) {
		super(context);
	}
	
	public void render(String label, int courseId, String content) {
		// courseId is autoboxed into the Pair here and unboxed again when renderContent passes
		// first to the view.
		super.render(label, new Pair<Integer, String>(courseId, content));
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.view_solution_section_ubb;
	}
	
	@Override
	protected void renderContent(UniUbbView contentView, Pair<Integer, String> content) {
		contentView.render(content.first, content.second);
	}

	@Override
	public void adjustFontSize(int size) {
		contentView.adjustFontSize(size);
	}
}
