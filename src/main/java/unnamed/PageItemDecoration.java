package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Places a PDF list's pages on their grid: each in its column, rows apart by the grid's spacing. */
public class PageItemDecoration extends RecyclerView.ItemDecoration {
    private final GridSpec spec;

    public PageItemDecoration(View viewer, GridSpec spec) {
        this.spec = spec;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.left = spec.leftOffset(position % spec.spanCount);
        outRect.top = position < spec.spanCount ? spec.verticalSpacing : 0;
        outRect.bottom = spec.verticalSpacing;
    }
}
