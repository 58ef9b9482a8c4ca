/*
 * Solution section that renders Ubb markup in a UniUbbView. bind packs an id and content into a
 * Pair and passes it with the section name to bindLabel. bindContent unpacks the pair into
 * render(id, content).
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ScrollView;

import com.vallenix.android.uni.ui.UniUbbView;

public class SolutionSectionUbbView extends SolutionSectionView<UniUbbView, Pair<Integer, String>> {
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

    /**
     * Forwards to the base class's content view, so call this only once that view exists.
     */
    public void setScrollView(ScrollView scrollView) {
        this.contentView.setScrollView(scrollView);
    }

    /**
     * An empty sectionName, as SolutionAnswerView passes, gives the section a blank label.
     */
    public void bind(String sectionName, int extraId, String content) {
        super.bindLabel(sectionName, new Pair<Integer, String>(extraId, content));
    }

    @Override
    protected void bindContent(UniUbbView contentView,
                               Pair<Integer, String> content) {
        contentView.render(content.first, content.second);
    }

    @Override
    protected int getContentLayoutId() {
        return 2131494388;
    }
}
