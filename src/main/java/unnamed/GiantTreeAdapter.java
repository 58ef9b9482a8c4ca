package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.ui.list.GiantItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The giant-question keypoint tree: a row a keypoint ({@link GiantItemView}); its mark opens and
 * closes its sub-keypoints, a tap on its name goes to the listener.
 */
public class GiantTreeAdapter extends TreeViewAdapter<Keypoint> {

    private final Context context;
    private final GiantItemView.OnItemClickListener listener;

    public GiantTreeAdapter(Context context, GiantItemView.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Keypoint> keypoints) {
        List<TreeNode<Keypoint>> roots = new ArrayList<>();
        if (keypoints != null) {
            for (Keypoint keypoint : keypoints) {
                roots.add(node(keypoint, 0));
            }
        }
        tree.setItems(roots);
    }

    private static TreeNode<Keypoint> node(Keypoint keypoint, int level) {
        TreeNode<Keypoint> node = new TreeNode<>(keypoint, level);
        if (keypoint.getChildren() != null) {
            for (Keypoint child : keypoint.getChildren()) {
                node.children.add(node(child, level + 1));
            }
        }
        return node;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiantItemView row = convertView instanceof GiantItemView ? (GiantItemView) convertView : new GiantItemView(context);
        final TreeNode<Keypoint> node = getNode(position);
        row.render(node.data, node.getLevel(), node.hasChildren(), node.expanded);
        row.getIndicator().setOnClickListener(v -> toggleExpand(node));
        row.getTitle().setOnClickListener(v -> listener.onItemClick(node.data));
        return row;
    }
}
