package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.home.SubjectItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The home's keypoint tree: a row a keypoint (its title, counts and capacity). A row with
 * sub-keypoints opens or closes on a tap; a leaf starts (or goes on with) its exercise; a tap on a
 * giant-only row opens its detail. Keypoints without questions only say they can't be practised.
 */
public class KeypointAdapter extends TreeViewAdapter<Keypoint> {

    private final Context context;
    private final SubjectItemView.Delegate delegate;
    public KeypointTree.OnToggleListener toggleListener;

    public KeypointAdapter(Context context, SubjectItemView.Delegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /** The tree of {@code keypoints}, opened as it was left under {@code stateKey}. */
    public void setKeypoints(List<Keypoint> keypoints, String stateKey) {
        Set<Integer> expanded = KeypointTreeState.getInstance().getExpandState(stateKey);
        List<TreeNode<Keypoint>> roots = new ArrayList<>();
        for (Keypoint keypoint : keypoints) {
            roots.add(node(keypoint, 0, expanded));
        }
        tree.setItems(roots);
        notifyDataSetChanged();
    }

    private static TreeNode<Keypoint> node(Keypoint keypoint, int level, Set<Integer> expanded) {
        TreeNode<Keypoint> node = new TreeNode<>(keypoint, level);
        if (keypoint.getChildren() != null) {
            for (Keypoint child : keypoint.getChildren()) {
                node.children.add(node(child, level + 1, expanded));
            }
        }
        node.expanded = node.hasChildren() && expanded.contains(keypoint.getId());
        return node;
    }

    public Keypoint getKeypoint(int position) {
        return getItem(position);
    }

    /** The ids of the open keypoints. */
    public List<Integer> getExpandedIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            TreeNode<Keypoint> node = getNode(i);
            if (node.expanded) {
                ids.add(node.data.getId());
            }
        }
        return ids;
    }

    private void toggle(int position) {
        TreeNode<Keypoint> node = getNode(position);
        boolean wasExpanded = node.expanded;
        toggleExpand(node);
        if (toggleListener != null) {
            if (wasExpanded) {
                toggleListener.onCollapse(position);
            } else {
                toggleListener.onExpand(position);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubjectItemView row = convertView instanceof SubjectItemView ? (SubjectItemView) convertView : new SubjectItemView(context);
        final TreeNode<Keypoint> node = getNode(position);
        row.setDelegate(new SubjectItemView.SubjectItemDelegate() {
            @Override
            public boolean isPractisable(Keypoint keypoint) {
                return keypoint.getCount() > 0;
            }

            @Override
            public boolean isAnswerCountVisible() {
                return true;
            }

            @Override
            public void onFold(Keypoint keypoint, boolean isEmpty) {
                delegate.onDetailClick(keypoint, isEmpty);
            }

            @Override
            public void onExpand(Keypoint keypoint, boolean isEmpty) {
                if (node.hasChildren()) {
                    toggle(position);
                } else {
                    delegate.onPracticeClick(keypoint, isEmpty);
                }
            }
        });
        TreeNode<Keypoint> parentNode = null;
        for (int i = position - 1; i >= 0 && parentNode == null; i--) {
            if (getNode(i).level < node.level) {
                parentNode = getNode(i);
            }
        }
        row.bindKeypoint(node.data, parentNode == null ? null : parentNode.data, node.level, node.hasChildren(),
                node.expanded, false, delegate.hasExercise(node.data));
        return row;
    }
}
