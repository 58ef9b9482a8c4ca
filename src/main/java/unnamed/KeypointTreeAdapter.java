package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;

import java.util.ArrayList;
import java.util.List;

/**
 * The report's keypoint tree: a row a keypoint (indented by its depth) with its right count of its
 * questions, or for written-out questions their score of the full score; a keypoint with
 * sub-keypoints opens and closes on a tap.
 */
public class KeypointTreeAdapter extends TreeViewAdapter<ExerciseKeypointReport> {

    private final Context context;

    public KeypointTreeAdapter(Context context) {
        this.context = context;
    }

    public void setKeypoints(List<ExerciseKeypointReport> keypoints) {
        List<TreeNode<ExerciseKeypointReport>> roots = new ArrayList<>();
        for (ExerciseKeypointReport keypoint : keypoints) {
            roots.add(node(keypoint, 0));
        }
        tree.setItems(roots);
    }

    private static TreeNode<ExerciseKeypointReport> node(ExerciseKeypointReport keypoint, int level) {
        TreeNode<ExerciseKeypointReport> node = new TreeNode<>(keypoint, level);
        if (keypoint.getKeypoints() != null) {
            for (ExerciseKeypointReport child : keypoint.getKeypoints()) {
                node.children.add(node(child, level + 1));
            }
        }
        return node;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TreeNode<ExerciseKeypointReport> node = getNode(position);
        ExerciseKeypointReport keypoint = node.data;
        String mark = node.hasChildren() ? (node.expanded ? "- " : "+ ") : "  ";
        String figures = keypoint.getTotalScore() > 0
                ? String.format("%s / %s分", NumberFormatter.format(keypoint.getScore(), 1),
                        NumberFormatter.format(keypoint.getTotalScore(), 1))
                : String.format("答对 %d / %d 题", keypoint.getCorrectCount(), keypoint.getQuestionCount());
        row.setText(mark + keypoint.getName() + "  " + figures);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad * (2 + 2 * node.getLevel()), pad, pad, pad);
        return row;
    }
}
