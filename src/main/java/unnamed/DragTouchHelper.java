package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/** Attaches a {@link DragSortHelper} to a list ({@code attachToRecyclerView}). */
public class DragTouchHelper extends ItemTouchHelper {

    public DragTouchHelper(DragSortHelper helper) {
        super(helper);
    }
}
