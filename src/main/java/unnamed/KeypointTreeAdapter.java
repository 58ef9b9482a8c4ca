package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;

import java.util.ArrayList;
import java.util.List;

/**
 * A keypoint tree: a row a keypoint (indented by its depth). The report's keypoints show their
 * right count of their questions, or for written-out questions their score of the full score;
 * the keypoint extensions' tree ({@link #setData}) shows each keypoint's question count. A
 * keypoint with sub-keypoints opens and closes on a tap.
 */
public class KeypointTreeAdapter extends TreeViewAdapter<Object> {

    private final Context context;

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
