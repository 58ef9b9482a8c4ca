/*
 * Shows rich content in a UniUbbView that is cut off at a line count the caller chooses, with a
 * button that removes the limit. render sets the limit, the ellipsis and the last-line indent,
 * then passes the content on. Clicking the expand button raises the limit to Integer.MAX_VALUE,
 * redraws the content and hides the button. A theme change redraws the content and restyles the
 * button.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.UniUbbView;

/**
 * 可展开文本。
 * 
 */
public class ExpandableUbbView extends FbFrameLayout implements ITextResizable {

    @ViewId(R.id.ubb_content)
    private UniUbbView ubbContent;

    @ViewId(R.id.btn_expand)
    private TextView btnExpand;

    public ExpandableUbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableUbbView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_expandable_ubb, this);
        // Binds the @ViewId fields from the views just inflated, so it must come after the inflate
        // call.
        Injector.inject(this, this);

        // Expanding only goes one way: the button is set GONE, and nothing in this class makes it
        // visible again.
        btnExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ubbContent.setMaxLines(Integer.MAX_VALUE);
                ubbContent.render();
                btnExpand.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置内容。
     */
    public void render(int courseId, String content, int maxLines, String ellipsis, float lastLineIndentAfter) {
        // The limit, ellipsis and indent are set before render(courseId, content), so the first
        // draw already uses them.
        ubbContent.setMaxLines(maxLines);
        ubbContent.setEllipsis(ellipsis);
        ubbContent.setLastLineIndentAfter(lastLineIndentAfter);
        ubbContent.render(courseId, content);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Calls render with no arguments so the content is drawn again under the new theme.
        ubbContent.render();
        getThemePlugin().applyTextColor(btnExpand, R.color.text_emph)
                .applyTextRightDrawable(btnExpand, R.drawable.selector_icon_arrow_down);
    }

    @Override
    public void adjustFontSize(int fontSize) {
        // Only the content text is resized; the expand button keeps its size.
        ubbContent.adjustFontSize(fontSize);
    }
}
