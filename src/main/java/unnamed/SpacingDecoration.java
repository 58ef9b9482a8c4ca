package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a linear list: {@code space} between neighbouring rows (along the list's direction), and
 * insets around the whole run of rows (left/top before the first, right/bottom after the last; the
 * cross-direction insets on every row).
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int insetLeft;
    public final int insetTop;
    public final int insetRight;
    public final int insetBottom;
    public final int space;

    public SpacingDecoration(int insetLeft, int insetTop, int insetRight, int insetBottom, int space) {
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        boolean first = position == 0;
        boolean last = position == count - 1;
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.set(first ? insetLeft : space, insetTop, last ? insetRight : 0, insetBottom);
        } else {
            outRect.set(insetLeft, first ? insetTop : space, insetRight, last ? insetBottom : 0);
        }
    }

    public static class SpacingDecorationBuilder {
        private int insetLeft;
        private int insetTop;
        private int insetRight;
        private int insetBottom;
        private int space;

        /** The same inset left and right ({@code horizontal}), and top and bottom ({@code vertical}). */
        public SpacingDecorationBuilder setInsets(int horizontal, int vertical) {
            return setInsets(horizontal, vertical, horizontal, vertical);
        }

        public SpacingDecorationBuilder setInsets(int left, int top, int right, int bottom) {
            this.insetLeft = left;
            this.insetTop = top;
            this.insetRight = right;
            this.insetBottom = bottom;
            return this;
        }

        public SpacingDecorationBuilder setSpace(int space) {
            this.space = space;
            return this;
        }

        public SpacingDecorationBuilder leftSpace(int space) {
            this.insetLeft = space;
            return this;
        }

        public SpacingDecorationBuilder topSpace(int space) {
            this.insetTop = space;
            return this;
        }

        public SpacingDecorationBuilder rightSpace(int space) {
            this.insetRight = space;
            return this;
        }

        public SpacingDecorationBuilder bottomSpace(int space) {
            this.insetBottom = space;
            return this;
        }

        /** The gap between neighbouring items. */
        public SpacingDecorationBuilder itemSpace(int space) {
            return setSpace(space);
        }

        /** The gap between the rows of a grid. */
        public SpacingDecorationBuilder rowSpace(int space) {
            return setSpace(space);
        }

        public SpacingDecoration build() {
            return new SpacingDecoration(insetLeft, insetTop, insetRight, insetBottom, space);
        }
    }
}
