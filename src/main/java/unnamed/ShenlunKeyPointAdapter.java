package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.prime_manual.select.PaperListActivity;
import com.vallenix.android.essay.prime_manual.select.QuestionListActivity;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The essay keypoint categories to choose a review question from, each followed by its
 * sub-categories (indented). A category without sub-categories opens its list: papers for a
 * whole-paper category (ptype 2), questions otherwise.
 */
public class ShenlunKeyPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ShenlunCategory> rows = new ArrayList<>();
    private final List<Integer> depths = new ArrayList<>();
    private final long lectureId;

    public ShenlunKeyPointAdapter(List<ShenlunCategory> categories, long lectureId) {
        this.lectureId = lectureId;
        flatten(categories, 0);
    }

    private void flatten(List<ShenlunCategory> categories, int depth) {
        if (categories == null) {
            return;
        }
        for (ShenlunCategory category : categories) {
            rows.add(category);
            depths.add(depth);
            flatten(category.getChildren(), depth + 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShenlunCategory category = rows.get(position);
        TextView row = (TextView) holder.itemView;
        int pad = DisplayUtils.dp2px(16);
        row.setPadding(pad + depths.get(position) * pad, pad / 2, pad, pad / 2);
        row.setText(category.getName());
        boolean leaf = category.getChildren() == null || category.getChildren().isEmpty();
        row.setOnClickListener(leaf ? v -> openList(v.getContext(), category) : null);
    }

    private void openList(Context context, ShenlunCategory category) {
        Class<?> screen = category.getPtype() == 2 ? PaperListActivity.class : QuestionListActivity.class;
        context.startActivity(new Intent(context, screen)
                .putExtra("lectureId", lectureId)
                .putExtra("shenlunCategory", category));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
