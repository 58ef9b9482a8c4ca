package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The gaps of a vertical card list: 15dp at the sides, 12dp above each card and below the last one. */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    public ListItemDecoration() {
    }

    /** The same gaps for a list of the given screen (they are in dp of the app's display). */
    public ListItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int side = DisplayUtils.dp2px(15.0F);
        int gap = DisplayUtils.dp2px(12.0F);
        int position = parent.getChildAdapterPosition(view);
        outRect.set(side, gap, side, 0);
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
