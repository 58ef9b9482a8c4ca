/*
 * Draws one row of the keypoint tree: a level indicator, the keypoint name with its question
 * count, a browse button and a bottom divider. render stores the keypoint and sets every part from
 * it and from the tree position that the adapter passes in. The browse button then hands that
 * stored keypoint to a GiantItemViewDelegate. Choice-only keypoints show a marker instead of the
 * button and leave out the count.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.CategoryActionButton;
import com.vallenix.android.servant.ui.treeview.TreeLevelIndicator;
import com.vallenix.android.servant.util.KeypointUtils;

/**
 * 章节树View
 */
public class GiantItemView extends FbFrameLayout {
    /** 底部分隔线的左padding */
    private static final int DIVIDER_LEFT_MARGIN = UIUtils.dip2pix(40);

    @ViewId(R.id.tree_level_indicator)
    private TreeLevelIndicator indicator;
    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.action_button)
    private CategoryActionButton actionButton;
    @ViewId(R.id.container_divider)
    private View dividerContainer;
    @ViewId(R.id.text_choice_only)
    private View choiceOnlyView;

    /**
     * Set by render and read by the browse click, so a click reports the keypoint last rendered
     * into this row.
     */
    private Keypoint keypoint;
    private GiantItemViewDelegate delegate;

    public static abstract class GiantItemViewDelegate {
        public abstract void onBrowseClick(Keypoint keypoint);

        /**
         * Registers this delegate on the given view, the same as calling setDelegate on it.
         */
        public void delegate(GiantItemView subject) {
            subject.setDelegate(this);
        }
    }

    public GiantItemView(Context context) {
        super(context);
    }

    public GiantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiantItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.list_adapter_giant_item, this);
        Injector.inject(this, this);
        // Gives the row the same id that GiantTreeAdapter returns from getAdapterViewId.
        setId(R.id.adapter_giant_item);
        actionButton.render(CategoryActionButton.Action.BROWSE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // delegate must be set before the button can be clicked.
                delegate.onBrowseClick(keypoint);
            }
        });
    }

    public void render(Keypoint keypoint, int level, boolean hasChildren, boolean isExpanded, boolean hasBottomLine) {
        this.keypoint = keypoint;
        renderTitle(keypoint,keypoint.isChoiceOnly());
        choiceOnlyView.setVisibility(keypoint.isChoiceOnly() ? View.VISIBLE : View.GONE);
        actionButton.setVisibility(keypoint.isChoiceOnly() ? View.GONE : View.VISIBLE);
        // The button is enabled only when the keypoint has at least one question.
        actionButton.setEnabled(keypoint.getCount() > 0,true);
        // Only non-root levels get a connecting line from above.
        boolean haveTopLine = level > 0;
        indicator.render(level, hasChildren, isExpanded, haveTopLine, hasBottomLine);
        // With a bottom line the divider starts 40dip in; without one it spans the full width.
        if (hasBottomLine) {
            dividerContainer.setPadding(DIVIDER_LEFT_MARGIN, 0, 0, 0);
        } else {
            dividerContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void renderTitle(Keypoint keypoint,boolean isReader) {
        // 设置名称
        KeypointUtils.setKeypointName(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());
        // 设置数量
        if (!isReader) {
            // Appends the count in its own text style; e.g. a count of 12 adds "  12道" after the
            // name. Choice-only keypoints pass true and get no count.
            String countText = String.format("  %d道", keypoint.getCount());
            textTitle.append(SpanUtils.buildTextAppearanceSpan(getContext(), countText, R.style.Text_subject_count));
        }
    }

    public void setDelegate(GiantItemViewDelegate delegate) {
        this.delegate = delegate;
    }
}
