package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Snaps the seat grid a page (rows by columns of seats) at a time. */
public class SeatSnapHelper extends PagerSnapHelper {

    private int rowCount = 1;
    private int columnCount = 1;

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int page = rowCount * columnCount;
        View current = findSnapView(layoutManager);
        if (current == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(current);
        int target = position / page * page + (velocityX > 0 ? page : velocityX < 0 ? -page : 0);
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
