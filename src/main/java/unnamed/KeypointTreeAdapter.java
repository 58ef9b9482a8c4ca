package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.uni.ui.list.SelectableHistoryItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A keypoint tree: a row a keypoint (indented by its depth). The report's keypoints show their
 * right count of their questions, or for written-out questions their score of the full score;
 * the keypoint extensions' tree ({@link #setData}) shows each keypoint's question count. A
 * keypoint with sub-keypoints opens and closes on a tap. A question list's keypoints
 * ({@link #setData(List, String)}) are picked for an export: each row shows how far its keypoint
 * is selected, and its toggle opens or closes it.
 */
public class KeypointTreeAdapter extends TreeViewAdapter<Object> {

    /** Told the change of the selected question count, and each node opened or closed. */
    public interface Listener {
        void onSelectCountChanged(QKeypoint keypoint, int count);

        void onCollapse(int collapseCount);

        void onExpand(int expandCount);
    }

    private final Context context;
    private Listener listener;
    private boolean allSelected;

    public KeypointTreeAdapter(Context context) {
        this.context = context;
    }

    public void setKeypoints(List<ExerciseKeypointReport> keypoints) {
        List<TreeNode<Object>> roots = new ArrayList<>();
        for (ExerciseKeypointReport keypoint : keypoints) {
            roots.add(node(keypoint, 0));
        }
        tree.setItems(roots);
    }

    /** The keypoint extensions' tree. */
    public void setData(List<Keypoint> keypoints) {
        List<TreeNode<Object>> roots = new ArrayList<>();
        if (keypoints != null) {
            for (Keypoint keypoint : keypoints) {
                roots.add(node(keypoint, 0));
            }
        }
        tree.setItems(roots);
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A question list's keypoints, the nodes open as {@link TreeStateStore} keeps them under the key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(List<QKeypoint> keypoints, String stateKey) {
        tree.setItems((List) HistoryKeypointAdapter.buildNodes(keypoints, TreeStateStore.getInstance().get(stateKey)));
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /** Gives every keypoint the status ({@link QKeypoint#SELECT_NONE} or {@link QKeypoint#SELECT_ALL}). */
    public void setSelectStatusForAll(int status) {
        for (TreeNode<Object> root : tree.roots()) {
            setStatus(root, status);
        }
        allSelected = status == QKeypoint.SELECT_ALL;
        notifyDataSetChanged();
    }

    /**
     * Gives the row's keypoint and all below it the status, works out the parts above it again,
     * and tells the listener that {@code count} questions were selected (negative: unselected).
     */
    public void updateSelect(int position, int status, int count) {
        TreeNode<Object> node = getNode(position);
        setStatus(node, status);
        for (TreeNode<Object> root : tree.roots()) {
            updateStatus(root);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectCountChanged((QKeypoint) node.data, count);
        }
    }

    private static void setStatus(TreeNode<Object> node, int status) {
        ((QKeypoint) node.data).setSelectStatus(status);
        for (TreeNode<Object> child : node.children) {
            setStatus(child, status);
        }
    }

    /** A parent is all selected when all its children are, unselected when none is, else in part. */
    private static int updateStatus(TreeNode<Object> node) {
        QKeypoint keypoint = (QKeypoint) node.data;
        if (!node.hasChildren()) {
            return keypoint.getSelectStatus();
        }
        int all = 0;
        int none = 0;
        for (TreeNode<Object> child : node.children) {
            int status = updateStatus(child);
            all += status == QKeypoint.SELECT_ALL ? 1 : 0;
            none += status == QKeypoint.SELECT_NONE ? 1 : 0;
        }
        keypoint.setSelectStatus(all == node.children.size() ? QKeypoint.SELECT_ALL
                : none == node.children.size() ? QKeypoint.SELECT_NONE : QKeypoint.SELECT_PART);
        return keypoint.getSelectStatus();
    }

    private void toggle(int position) {
        TreeNode<Object> node = getNode(position);
        int before = getCount();
        toggleExpand(node);
        if (listener != null && getCount() != before) {
            if (node.expanded) {
                listener.onExpand(getCount() - before);
            } else {
                listener.onCollapse(before - getCount());
            }
        }
    }

    private static TreeNode<Object> node(ExerciseKeypointReport keypoint, int level) {
        TreeNode<Object> node = new TreeNode<>(keypoint, level);
        if (keypoint.getKeypoints() != null) {
            for (ExerciseKeypointReport child : keypoint.getKeypoints()) {
                node.children.add(node(child, level + 1));
            }
        }
        return node;
    }

    private static TreeNode<Object> node(Keypoint keypoint, int level) {
        TreeNode<Object> node = new TreeNode<>(keypoint, level);
        if (keypoint.getChildren() != null) {
            for (Keypoint child : keypoint.getChildren()) {
                node.children.add(node(child, level + 1));
            }
        }
        return node;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getNode(position).data instanceof QKeypoint) {
            SelectableHistoryItemView item = convertView instanceof SelectableHistoryItemView
                    ? (SelectableHistoryItemView) convertView : new SelectableHistoryItemView(context);
            HistoryKeypointAdapter.bindRow(this, item, position, v -> toggle(position));
            item.renderSelectStatus(((QKeypoint) getNode(position).data).getSelectStatus());
            return item;
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TreeNode<Object> node = getNode(position);
        String mark = node.hasChildren() ? (node.expanded ? "- " : "+ ") : "  ";
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad * (2 + 2 * node.getLevel()), pad, pad, pad);
        if (node.data instanceof Keypoint) {
            Keypoint extension = (Keypoint) node.data;
            row.setText(mark + extension.getName() + "  " + String.format("%d 题", extension.getCount()));
            return row;
        }
        ExerciseKeypointReport keypoint = (ExerciseKeypointReport) node.data;
        String figures = keypoint.getTotalScore() > 0
                ? String.format("%s / %s分", NumberFormatter.format(keypoint.getScore(), 1),
                        NumberFormatter.format(keypoint.getTotalScore(), 1))
                : String.format("答对 %d / %d 题", keypoint.getCorrectCount(), keypoint.getQuestionCount());
        row.setText(mark + keypoint.getName() + "  " + figures);
        return row;
    }
}
