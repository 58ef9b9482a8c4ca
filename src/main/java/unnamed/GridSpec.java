package unnamed;

/**
 * A grid of fixed-width items across a width: as many columns as fit with the side margins and
 * the spacing between them; the spacing left over is spread between the columns.
 */
public class GridSpec {
    public final int width;
    public final int itemWidth;
    public final int horizontalMargin;
    public final int verticalSpacing;
    public final int spanCount;
    /** The space between two columns. */
    public final int horizontalSpacing;

    public GridSpec(int width, int itemWidth, int horizontalMargin, int minHorizontalSpacing, int verticalSpacing) {
        this.width = width;
        this.itemWidth = itemWidth;
        this.horizontalMargin = horizontalMargin;
        this.verticalSpacing = verticalSpacing;
        int usable = width - 2 * horizontalMargin;
        spanCount = Math.max(1, (usable + minHorizontalSpacing) / (itemWidth + minHorizontalSpacing));
        horizontalSpacing = spanCount > 1 ? Math.max(minHorizontalSpacing, (usable - spanCount * itemWidth) / (spanCount - 1)) : 0;
    }

    /** The left offset of an item in column {@code column}, within its cell. */
    public int leftOffset(int column) {
        int cell = spanCount > 0 ? width / spanCount : width;
        int left = horizontalMargin + column * (itemWidth + horizontalSpacing);
        return Math.max(0, left - column * cell);
    }

    /** Places the item that is the {@code number}-th of its row group: its left offset in its column. */
    public void applyOffsets(android.graphics.Rect outRect, int number) {
        outRect.left = leftOffset(spanCount > 0 ? number % spanCount : 0);
    }
}
