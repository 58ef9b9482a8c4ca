/*
 * Renders one row of the keypoint history tree: a title with an optional question count, a
 * tree-level indicator, a divider and a collapsible action menu. For each new view, the adapter
 * calls renderActions and setDelegate once, then calls render on each bind. Menu clicks go through
 * actionMenuDelegate, which relies on the row's delegate and on the keypoint stored by the latest
 * render. The MORE action asks the delegate to collapse the other rows, and every other action is
 * passed on with the current keypoint.
 */
package com.vallenix.android.servant.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.CategoryActionButton.Action;
import com.vallenix.android.servant.ui.CategoryActionMenu;
import com.vallenix.android.servant.ui.treeview.TreeLevelIndicator;
import com.vallenix.android.servant.util.KeypointUtils;

public class HistoryItemView extends FbRelativeLayout {

    /**
     * Left padding for the divider when btmVisible is true, converted from 40dp to pixels once
     * when the class loads.
     */
    private static final int DIVIDER_LEFT_MARGIN = UIUtils.dip2pix(40);

    @ViewId(R.id.action_menu)
    private CategoryActionMenu actionMenu;
    @ViewId(R.id.tree_level_indicator)
    private TreeLevelIndicator indicator;
    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.container_divider)
    private View dividerContainer;

    private CategoryActionMenu.CategoryActionMenuDelegate actionMenuDelegate
            = new CategoryActionMenu.CategoryActionMenuDelegate() {
        @Override
        public void onActionClick(Action action) {
            // MORE never reaches the outer delegate as an action; it only calls collapseOthers,
            // passing this row as the focused view.
            if (action == Action.MORE) {
                delegate.collapseOthers(HistoryItemView.this);
            } else {
                // Both delegate and keypoint stay null until setDelegate and render have run, so a
                // click before that would fail.
                delegate.onActionClick(action, keypoint);
            }

        }
    };

    private Keypoint keypoint;
    private CategoryItemViewDelegate delegate;

    public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.list_adapter_history_item_servant, this);
        Injector.inject(this, this);

        // This matches the id that HistoryTreeAdapter.getAdapterViewId reports for its item views.
        setId(R.id.adapter_category_item);
    }

    public void renderActions(Action[] actions) {
        actionMenu.render(actions);
        actionMenu.setDelegate(actionMenuDelegate);
    }

    public void collapseActionMenu() {
        actionMenu.collapse();
    }

    public void render(Keypoint keypoint, int level, boolean hasChild, boolean isExpanded, boolean btmVisible) {
        this.keypoint = keypoint;

        renderTitle(keypoint);
        // The menu is collapsed on every render so that a menu left open for a previously shown
        // keypoint does not stay open.
        actionMenu.collapse();

        // Practice and Browse follow the question count: a count of 0 disables both, and a count
        // of 3 enables both.
        actionMenu.setEnabled(Action.PRACTICE, keypoint.getCount() > 0, false);
        actionMenu.setEnabled(Action.BROWSE, keypoint.getCount() > 0, false);

        indicator.render(level, hasChild, isExpanded, level > 0, btmVisible);

        // Padding is set in both branches because the same view can be rendered again with a
        // different btmVisible value.
        if (btmVisible) {
            dividerContainer.setPadding(DIVIDER_LEFT_MARGIN, 0, 0, 0);
        } else {
            dividerContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void renderTitle(Keypoint keypoint) {
        // Non-smart keypoints hide the count when it is zero or negative, while smart keypoints
        // always show it, even when it is 0.
        boolean pushPop = !keypoint.isSmart();

        KeypointUtils.setKeypointName(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());

        if (pushPop && (keypoint.getCount() <= 0)) {
            return;
        }
        // With a count of 12, this appends two spaces, 12 and the fixed suffix, styled apart from
        // the name that setKeypointName already put in the view.
        String countStr = String.format("  %d道", keypoint.getCount());
        textTitle.append(SpanUtils.buildTextAppearanceSpan(getContext(), countStr, R.style.Text_subject_count));
    }

    public void setDelegate(CategoryItemViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives action clicks from a row; delegate(view) is a shortcut for view.setDelegate(this).
     */
    public static abstract class CategoryItemViewDelegate {

        public void delegate(HistoryItemView view) {
            view.setDelegate(this);
        }

        abstract public void onActionClick(Action action, Keypoint keypoint);
        abstract public void collapseOthers(View focusedView);

    }

}
