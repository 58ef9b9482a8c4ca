package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a grid (a linear list counts as one column): the edge spacing around the whole grid,
 * the column spacing between cells of a row and the row spacing between rows. Each cell of a row
 * takes its share of the gaps, so all cells keep the same width.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int edgeLeft;
    public final int edgeTop;
    public final int edgeRight;
    public final int edgeBottom;
    public final int columnSpacing;
    public final int rowSpacing;

    public SpaceItemDecoration(int edgeLeft, int edgeTop, int edgeRight, int edgeBottom, int columnSpacing, int rowSpacing) {
        this.edgeLeft = edgeLeft;
        this.edgeTop = edgeTop;
        this.edgeRight = edgeRight;
        this.edgeBottom = edgeBottom;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int count = state.getItemCount();
        int column = position % spans;
        int row = position / spans;
        int lastRow = (count - 1) / spans;
        // Total horizontal gap of a row, shared out evenly: every cell gets (edges + gaps) / spans.
        int total = edgeLeft + edgeRight + columnSpacing * (spans - 1);
        int share = total / spans;
        outRect.left = edgeLeft + column * (columnSpacing - share);
        outRect.right = share - outRect.left;
        outRect.top = row == 0 ? edgeTop : rowSpacing;
        outRect.bottom = row == lastRow ? edgeBottom : 0;
    }

    public static class SpaceItemDecorationBuilder {
        private int edgeLeft;
        private int edgeTop;
        private int edgeRight;
        private int edgeBottom;
        private int columnSpacing;
        private int rowSpacing;

        public SpaceItemDecorationBuilder setEdgeSpacing(int left, int top, int right, int bottom) {
            this.edgeLeft = left;
            this.edgeTop = top;
            this.edgeRight = right;
            this.edgeBottom = bottom;
            return this;
        }

        /** Between the cells of a row. */
        public SpaceItemDecorationBuilder setColumnSpacing(int spacing) {
            this.columnSpacing = spacing;
            return this;
        }

        public SpaceItemDecorationBuilder setHorizontalSpacing(int spacing) {
            return setColumnSpacing(spacing);
        }

        /** Between the rows. */
        public SpaceItemDecorationBuilder setRowSpacing(int spacing) {
            this.rowSpacing = spacing;
            return this;
        }

        public SpaceItemDecorationBuilder setVerticalSpacing(int spacing) {
            return setRowSpacing(spacing);
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(edgeLeft, edgeTop, edgeRight, edgeBottom, columnSpacing, rowSpacing);
        }
    }
}
