package unnamed;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap after the last row of a list, so the end of the content is not flush with the
 * screen's bottom edge (or the bar laid over it) once scrolled to the end.
 */
public class RecyclerDecoration extends RecyclerView.ItemDecoration {

    static final float END_GAP_DP = 16f;

    public final int endGap;

    public RecyclerDecoration(RecyclerView recyclerView) {
        this.endGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, END_GAP_DP,
                recyclerView.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = endGap;
        }
    }
}
