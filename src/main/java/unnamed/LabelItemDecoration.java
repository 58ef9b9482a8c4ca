package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces the rows of a label list: 15 dp at the sides, 10 dp between rows. */
public class LabelItemDecoration extends RecyclerView.ItemDecoration {

    public LabelItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int side = DisplayUtils.dp2px(15);
        outRect.set(side, DisplayUtils.dp2px(10), side, 0);
    }
}
