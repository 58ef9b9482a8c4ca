/*
 * Labeled solution section that shows a plain string in a TextView inflated from its own layout.
 * Besides the base label color, it applies the content text color and resizes the body in sp
 * through UIUtils.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

public class SolutionSectionTextView extends SolutionSectionView<TextView, String> implements ITextResizable {

	public SolutionSectionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolutionSectionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolutionSectionTextView(Context context) {
		super(context);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.view_solution_section_text;
	}

	@Override
	protected void renderContent(TextView contentView, String content) {
		// A null string leaves the body empty, because TextView.setText shows null as empty text.
		contentView.setText(content);
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		
		getThemePlugin().applyTextColor(contentView, R.color.text_content);
	}

	@Override
	public void adjustFontSize(int size) {
		// Sized in sp, so the value also scales with the user's system font setting.
		UIUtils.setTextSizeBySp(contentView, size);
	}

}
