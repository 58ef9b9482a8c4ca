/*
 * Renders one search result as a padded vertical list item: the snippet with a highlighted label
 * in front, and an optional source line. bind builds UBB markup, gives it to the content view and
 * draws it through a UbbRenderer kept in a field. A reused item therefore keeps one renderer and
 * only changes its course id. The item intercepts every touch, so its child views never receive
 * any.
 */
package com.vallenix.android.uni.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.data.list.SearchResult;
import com.vallenix.android.uni.ui.UniUbbView;
import com.live.puzzle.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


import unnamed.Dimens;
import unnamed.QuestionTypeUtils;
import unnamed.StringUtils;
import unnamed.UbbRenderer;
import unnamed.UbbUtils;

public class SearchItem extends FbLinearLayout {
    private static final int padding = Dimens.DEFAULT_PADDING;

    @ViewId(R.id.search_content)
    private UniUbbView contentView;
    @ViewId(R.id.search_source)
    private UniUbbView sourceView;
    private UbbRenderer renderer;

    public SearchItem(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131493507, this, true);
        Injector.inject(this, this);
        setOrientation(VERTICAL);
        setPadding(padding, padding, padding, padding);
    }

    public void bind(SearchResult result) {
        final String content = result.getSnippet();
        // The list always holds exactly one label: "材料" for material questions, otherwise the
        // question type name. The prefix branch below therefore always runs.
        List<String> tags = new LinkedList<String>();
        if (result.isMaterialQuestion()) {
            tags.add(0, "材料");
        } else {
            tags.add(0, QuestionTypeUtils.getTypeName(result.getType()));
        }
        // Joins the labels with spaces, wraps them in an em tag with a fixed colour and inserts
        // the result, plus a trailing space, before the snippet.
        String ubb = tags.size() > 0 ? UbbUtils.insertPrefix(content,
                "[em=@2131100551](" + StringUtils.join(tags.toArray(new String[0]), " ") + ")"
                        + "[/em] ") : content;

        contentView.setUbb(result.getCourseId(), ubb);
        List<UniUbbView> renderViews = new ArrayList<UniUbbView>(1);
        renderViews.add(contentView);
        // The renderer is kept in the field so the next bind reuses it. The text size is cast to
        // int, so 42.5f becomes 42.
        renderer = prepareRenderer(result.getCourseId());
        renderer.render(renderViews, (int) renderViews.get(0).getTextSize());

        // An empty source hides the source line. Setting VISIBLE again in the other branch matters
        // because a reused item may have hidden it before.
        if (StringUtils.isEmpty(result.getSource())) {
            sourceView.setVisibility(GONE);
        } else {
            ubb = UbbUtils.toUbb(result.getSource());
            sourceView.setUbb(result.getCourseId(), ubb);
            sourceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Creates the renderer on first use and later only changes its course id when it differs.
     * reset runs on every call, whether the renderer is new or reused.
     */
    private UbbRenderer prepareRenderer(int courseId) {
        if (renderer == null) {
            renderer = new UbbRenderer(courseId);
        } else if (renderer.getCourseId() != courseId) {
            renderer.setCourseId(courseId);
        }
        renderer.reset();
        return renderer;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyDrawable(this, R.drawable.selector_list_item_bg);
    }

    // Keeps touch events away from the child UBB views
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
