/*
 * Renders one search result row: the question snippet, prefixed with a type tag when there is one,
 * and an optional source line, both drawn as UBB markup for the result's course. The row
 * intercepts every touch, so it behaves as a single tappable item.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import unnamed.StringUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.servant.data.list.SearchResult;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniUbbHelper;

import java.util.LinkedList;
import java.util.List;

public class SearchItem extends FbLinearLayout {

    private static final int PADDING = UIConst.PADDING_10DIP;

    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;

    @ViewId(R.id.ubb_source)
    private UniUbbView sourceView;

    public SearchItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.list_view_search_item, this, true);
        Injector.inject(this, this);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    public void render(SearchResult result) {
        String content = result.getSnippet();

        // At most one tag is ever added: a fixed label for material questions, or otherwise the
        // type string when QuestionUtils says the type should be shown.
        List<String> tags = new LinkedList<String>();
        if (result.isMaterialQuestion()) {
            tags.add(0, "材料");
        } else if (QuestionUtils.showQuestionType(result.getType())) {
            tags.add(0, QuestionUtils.getTypeString(result.getType()));
        }
        StringBuilder tagsBuilder = new StringBuilder();
        // The tag is wrapped in an em markup block, followed by a space, and placed before the
        // snippet; with no tag the snippet is left unchanged.
        if (tags.size() > 0) {
            tagsBuilder.append("[em=@2131230992](");
            tagsBuilder.append(CollectionUtils.join(tags.toArray(new String[0]), " "));
            tagsBuilder.append(")[/em] ");

            content = UniUbbHelper.insertBefore(content, tagsBuilder.toString());
        }

        contentView.render(result.getCourseId(), content);
        // A blank source hides the view entirely, and the VISIBLE call in the other branch undoes
        // a GONE left by an earlier render.
        if (StringUtils.isBlank(result.getSource())) {
            sourceView.setVisibility(GONE);
        } else {
            String source = UniUbbHelper.insertSourceLabel(result.getSource());
            sourceView.render(result.getCourseId(), source);
            sourceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returning true always means child views such as the UBB views never get touch events, and
     * the row itself handles them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(this, R.drawable.selector_list_item_bg);
    }
}
