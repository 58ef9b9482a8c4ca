/*
 * Labeled solution section that lays out an IdName array in an IdNameFlowLayout inflated from its
 * own layout resource. An optional FlowLayoutDelegate, if set, receives the content view on each
 * render before the items are drawn.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.solution.IdName;
import com.vallenix.android.servant.ui.FlowLayout;
import com.vallenix.android.servant.ui.IdNameFlowLayout;

public class SolutionSectionIdNameFlowView extends SolutionSectionView<IdNameFlowLayout, IdName[]> {

	public SolutionSectionIdNameFlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionSectionIdNameFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionSectionIdNameFlowView(Context context) {
		super(context);
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.view_solution_section_id_name_flow;
	}
	
	@Override
	protected void renderContent(IdNameFlowLayout contentView, IdName[] content) {
		// With no delegate set, the items are rendered without this step; a delegate set after a
		// render only takes part in later renders.
		if (delegate != null) {
			delegate.delegate(contentView);
		}
		contentView.render(content);
	}
	
	private FlowLayout.FlowLayoutDelegate<IdName> delegate;
	
	public void setDelegate(FlowLayout.FlowLayoutDelegate<IdName> delegate) {
		this.delegate = delegate;
	}
}
