/*
 * List adapter whose rows can be swiped open. It hands swipe state to a SwipeItemManager built
 * around the adapter itself and leaves row creation and content binding to subclasses.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.util.Attributes;

/**
 * 可以侧滑的adapter
 */
public abstract class SwipeItemAdapter extends BaseAdapter implements SwipeItemController, SwipeViewProvider {
    /**
     * Shared swipe state for all rows; the open, close and mode methods only forward to it.
     */
    public SwipeItemManager swipeHelper = new SwipeItemManager(this);

    public void closeAllItems() {
        swipeHelper.closeAllItems();
    }

    public void openItem(int position) {
        swipeHelper.openItem(position);
    }

    public void setSwipeMode(Attributes.Mode mode) {
        swipeHelper.setMode(mode);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A newly created row is set up with the manager once, while a recycled row is updated for
        // its new position.
        if (convertView == null) {
            convertView = createView(position, parent);
            swipeHelper.setUpView(convertView, position);
        } else {
            swipeHelper.updateView(convertView, position);
        }
        // Subclasses fill content after the swipe wiring, for new and recycled rows alike.
        bindView(position, convertView);
        return convertView;
    }

    public abstract View createView(int position, ViewGroup parent);

    public abstract void bindView(int position, View convertView);

}
