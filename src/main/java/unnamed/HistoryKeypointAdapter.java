package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.uni.ui.list.HistoryItemView;
import com.vallenix.android.uni.ui.treeview.PinnedSectionTreeViewList;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The keypoint tree of a question list (wrong, favourite, noted questions): one
 * {@link HistoryItemView} a row, the top level pinned as sections. A row's toggle opens or closes
 * it; the open nodes are taken from {@link TreeStateStore} under the list's key.
 */
public class HistoryKeypointAdapter extends TreeViewAdapter<QKeypoint>
        implements PinnedSectionTreeViewList.PinnedSectionListAdapter {

    public interface OnToggleListener {
        void onExpanded(int position);

        void onCollapsed(int position);
    }

    private static final int LEVELS = 3;

    protected final Context context;
    private OnToggleListener onToggleListener;

    public HistoryKeypointAdapter(Context context) {
        this.context = context;
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    public void setData(List<QKeypoint> keypoints, String stateKey) {
        tree.setItems(buildNodes(keypoints, TreeStateStore.getInstance().get(stateKey)));
        notifyDataSetChanged();
    }

    /** The roots of the keypoints' tree, each node open when its id is in {@code expandedIds}. */
    static List<TreeNode<QKeypoint>> buildNodes(List<QKeypoint> keypoints, Set<Integer> expandedIds) {
        List<TreeNode<QKeypoint>> roots = new ArrayList<>();
        if (keypoints != null) {
            for (QKeypoint keypoint : keypoints) {
                roots.add(node(keypoint, 0, expandedIds));
            }
        }
        return roots;
    }

    private static TreeNode<QKeypoint> node(QKeypoint keypoint, int level, Set<Integer> expandedIds) {
        TreeNode<QKeypoint> node = new TreeNode<>(keypoint, level);
        if (keypoint.getChildren() != null) {
            for (QKeypoint child : keypoint.getChildren()) {
                node.children.add(node(child, level + 1, expandedIds));
            }
        }
        node.expanded = node.hasChildren() && expandedIds.contains(keypoint.getId());
        return node;
    }

    @Override
    public int getViewTypeCount() {
        return LEVELS;
    }

    @Override
    public int getItemViewType(int position) {
        return Math.min(getNode(position).getLevel(), LEVELS - 1);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemView view = convertView instanceof HistoryItemView
                ? (HistoryItemView) convertView : new HistoryItemView(context);
        bindRow(this, view, position, v -> toggle(position));
        return view;
    }

    /**
     * Binds a row: its keypoint, its level, its toggle, and the line under it, which an open node
     * shows, and a sub-row that ends its group (the next row is no deeper and not a root).
     */
    static void bindRow(TreeViewAdapter<?> adapter, HistoryItemView view, int position, View.OnClickListener onToggle) {
        TreeNode<?> node = adapter.getNode(position);
        boolean bottomLine = node.hasChildren() && node.expanded;
        if (!bottomLine && node.getLevel() != 0 && position + 1 < adapter.getCount()) {
            int nextLevel = adapter.getNode(position + 1).getLevel();
            bottomLine = nextLevel != 0 && nextLevel <= node.getLevel();
        }
        view.bind((QKeypoint) node.data, node.getLevel(), node.hasChildren(), node.expanded, bottomLine);
        view.getIndicator().setOnClickListener(onToggle);
    }

    /** Opens or closes the row's node and tells the listener. */
    protected void toggle(int position) {
        TreeNode<QKeypoint> node = getNode(position);
        if (!node.hasChildren()) {
            return;
        }
        toggleExpand(node);
        if (onToggleListener != null) {
            if (node.expanded) {
                onToggleListener.onExpanded(position);
            } else {
                onToggleListener.onCollapsed(position);
            }
        }
    }
}
