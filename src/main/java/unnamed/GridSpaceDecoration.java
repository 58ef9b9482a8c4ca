package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid: half the spacing on each side of a cell between its neighbours, and the
 * margins around the whole grid (all in pixels, negative to tighten).
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int vertical;
    private final int horizontal;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    private GridSpaceDecoration(Builder b) {
        vertical = b.vertical;
        horizontal = b.horizontal;
        left = b.left;
        top = b.top;
        right = b.right;
        bottom = b.bottom;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        int row = position / spanCount;
        int rows = (count + spanCount - 1) / spanCount;
        outRect.left = column == 0 ? left : horizontal / 2;
        outRect.right = column == spanCount - 1 ? right : horizontal / 2;
        outRect.top = row == 0 ? top : vertical / 2;
        outRect.bottom = row == rows - 1 ? bottom : vertical / 2;
    }

    public static class Builder {
        private int vertical;
        private int horizontal;
        private int left;
        private int top;
        private int right;
        private int bottom;

        public Builder verticalSpacing(int spacing) {
            vertical = spacing;
            return this;
        }

        public Builder horizontalSpacing(int spacing) {
            horizontal = spacing;
            return this;
        }

        public Builder margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public GridSpaceDecoration build() {
            return new GridSpaceDecoration(this);
        }
    }
}
