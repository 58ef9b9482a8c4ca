/*
 * Adapter for a RecyclerView that shows a title row at position 0 and then one row per exercise.
 * Adapter position p above 0 maps to exercises.get(p - 1). The click listener is handed to each
 * ExerciseViewHolder. attachDecoration installs the spacing and the shared background drawable and
 * also sets this adapter on the list, so it is the call that wires everything up.
 */
package unnamed;
import java.util.function.Consumer;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.training_camp.home.CampExercise;

import java.util.List;

public class ExerciseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CampExercise> exercises;
    public final Consumer<CampExercise> clickListener;

    public ExerciseListAdapter(List<CampExercise> items, Consumer<CampExercise> clickListener) {
        this.exercises = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the title row, so an empty exercise list still reports a count of 1
        // and shows the title.
        return exercises.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // View type 100 marks the title row; every other position takes the default type from
            // the superclass.
            return 100;
        }
        return super.getItemViewType(position);
    }

    public void attachDecoration(RecyclerView recyclerView) {
        ExerciseListAdapter adapter = this;
        Drawable drawable = recyclerView.getResources().getDrawable(R.drawable.camp_vocabulary_content_bg);

        // Only the decoration at index 0 is removed, so calling this again replaces the earlier
        // decoration instead of stacking a second one.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);

                int adapterPosition = parent.getChildAdapterPosition(view);

                // title view
                if (adapter.getItemViewType(adapterPosition) == 100) {
                    return;
                }

                // The first exercise row (position 1) sits 66dp below the title; every later row
                // gets a 6dp top gap.
                if (getItemViewType(adapterPosition - 1) == 100) {
                    outRect.top = DisplayUtils.dp2px(66);
                } else {
                    outRect.top = DisplayUtils.dp2px(6);
                }
                outRect.left = DisplayUtils.dp2px(30);
                outRect.right = DisplayUtils.dp2px(30);


                // The last position (getItemCount() - 1, for example 3 with three exercises) gets
                // 44dp of bottom space; every other row gets 6dp.
                if (adapterPosition >= adapter.getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dp2px(44);
                } else {
                    outRect.bottom = DisplayUtils.dp2px(6);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // MIN_VALUE means no exercise row has been seen yet; the loop keeps the top of
                // only the first visible non-title child.
                int top = Integer.MIN_VALUE;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View itemView = parent.getChildAt(i);
                    int adapterPosition = parent.getChildAdapterPosition(itemView);
                    int viewType = getItemViewType(adapterPosition);
                    if (viewType != 100 && top == Integer.MIN_VALUE) {
                        // If that first visible exercise row is at position 1, the background
                        // starts 56dp above it, inside the 66dp gap. Otherwise it starts 200dp
                        // above the row, so it continues past the top of the first visible row.
                        top = getItemViewType(adapterPosition - 1) == 100 ?
                                itemView.getTop() - DisplayUtils.dp2px(56) : itemView.getTop() - DisplayUtils.dp2px(200);
                    }
                }
                if (top == Integer.MIN_VALUE) {
                    return;
                }
                int bottom = 0;
                // The bottom edge is 22dp below the last visible child, but only when that child
                // is an exercise row. If it is the title row, bottom stays 0 and nothing is drawn.
                View lastView = parent.getChildAt(parent.getChildCount() - 1);
                if (getItemViewType(parent.getChildAdapterPosition(lastView)) != 100) {
                    bottom = lastView.getBottom() + DisplayUtils.dp2px(22);
                }
                if (bottom == 0) {
                    return;
                }
                // The background spans the full list width. It is drawn in onDraw, which runs
                // before the children draw, so it sits behind the rows.
                drawable.setBounds(0, top, parent.getWidth(), bottom);
                drawable.draw(c);
            }
        });
        recyclerView.setAdapter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExerciseViewHolder) {
            // Offset by one because position 0 is the title row; title holders get nothing bound.
            CampExercise exercise = exercises.get(position - 1);
            ((ExerciseViewHolder) holder).bind(exercise);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 100 yields a title holder; every other type becomes an exercise row.
        if (viewType == 100) {
            return new TitleViewHolder(parent);
        }
        return new ExerciseViewHolder(parent, clickListener);
    }
}
