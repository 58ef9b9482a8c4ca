/*
 * Shows a labeled solution section whose body is an ExpandableUbbView. The five rendering
 * arguments are packed into one ExpandableUbbParam so they fit the base class's single Data slot.
 * Callers use the six-argument render, which wraps the arguments and passes them to
 * SolutionSectionView.render. That method sets the label and calls renderContent, which unpacks
 * the holder field by field into the content view. Font size changes go straight to the inflated
 * content view.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.ui.ExpandableUbbView;

public class SolutionSectionExpandableUbbView extends SolutionSectionView<ExpandableUbbView, SolutionSectionExpandableUbbView.ExpandableUbbParam> implements ITextResizable {
	/**
	 * Plain mutable holder for the content view's arguments; the no-argument constructor leaves
	 * the numbers at zero and the strings null.
	 */
	public static class ExpandableUbbParam {
		private int courseId;
		private String content;
		private int maxLines;
		private String ellipsis;
		private float lastLineIndentAfter;
		
		public ExpandableUbbParam() {}
		
		public ExpandableUbbParam(int courseId, String content, int maxLines, String ellipsis, float lastLineIndentAfter) {
			this.courseId = courseId;
			this.content = content;
			this.maxLines = maxLines;
			this.ellipsis = ellipsis;
			this.lastLineIndentAfter = lastLineIndentAfter;
		}

		public int getCourseId() {
			return courseId;
		}

		public void setCourseId(int courseId) {
			this.courseId = courseId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getMaxLines() {
			return maxLines;
		}

		public void setMaxLines(int maxLines) {
			this.maxLines = maxLines;
		}

		public String getEllipsis() {
			return ellipsis;
		}

		public void setEllipsis(String ellipsis) {
			this.ellipsis = ellipsis;
		}

		public float getLastLineIndentAfter() {
			return lastLineIndentAfter;
		}

		public void setLastLineIndentAfter(float lastLineIndentAfter) {
			this.lastLineIndentAfter = lastLineIndentAfter;
		}
		
	}
	
	public SolutionSectionExpandableUbbView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionSectionExpandableUbbView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionSectionExpandableUbbView(Context context) {
		super(context);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.view_solution_section_expandable_ubb;
	}
	
	/**
	 * Arguments are stored in the same order that renderContent reads them back out, so reordering
	 * either side silently shifts values into the wrong parameter.
	 */
	public void render(String label, int courseId,String content, int maxLines, String ellipsis, float lastLineIndentAfter) {
		super.render(label, new ExpandableUbbParam(courseId, content, maxLines, ellipsis, lastLineIndentAfter));
	}

	@Override
	protected void renderContent(ExpandableUbbView contentView, ExpandableUbbParam content) {
		contentView.render(content.getCourseId(), content.getContent(), content.getMaxLines(), content.getEllipsis(), content.getLastLineIndentAfter());
	}

	@Override
	public void adjustFontSize(int size) {
		// contentView is assigned in the base class's init, so this only works once construction
		// has finished.
		contentView.adjustFontSize(size);
	}

}
