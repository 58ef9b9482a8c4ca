/*
 * Labeled solution section that lays out a NameDesc array in a NameDescFlowLayout from its own
 * layout resource. When a FlowLayoutDelegate has been set, each render first passes it the content
 * view and only then draws the items.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.NameDesc;
import com.vallenix.android.servant.ui.FlowLayout;
import com.vallenix.android.servant.ui.NameDescFlowLayout;

public class SolutionSectionNameDescFlowView extends SolutionSectionView<NameDescFlowLayout, NameDesc[]> {

	public SolutionSectionNameDescFlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionSectionNameDescFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionSectionNameDescFlowView(Context context) {
		super(context);
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.view_solution_section_name_desc_flow;
	}
	
	@Override
	protected void renderContent(NameDescFlowLayout contentView, NameDesc[] content) {
		// Skipped when setDelegate was never called or was given null, so the layout renders with
		// its own defaults.
		if (delegate != null) {
			delegate.delegate(contentView);
		}
		contentView.render(content);
	}
	
	private FlowLayout.FlowLayoutDelegate<NameDesc> delegate;
	
	public void setDelegate(FlowLayout.FlowLayoutDelegate<NameDesc> delegate) {
		this.delegate = delegate;
	}
}
