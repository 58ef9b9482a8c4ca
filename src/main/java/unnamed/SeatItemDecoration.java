package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The gap around each seat of the co-study room's seat grid. */
public class SeatItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = DisplayUtils.dp2px(2);
        outRect.set(gap, gap, gap, gap);
    }
}
