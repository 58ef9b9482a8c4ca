package unnamed;

import android.view.View;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.ui.pathlayout.PathLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The camp home's levels on its path: one view per item, in order; a tap goes to the click handler. */
public class PathAdapter {

    private final PathLayout pathLayout;
    private final List<BaseData> items = new ArrayList<>();
    private Function<BaseData, Boolean> onItemClick;

    public PathAdapter(PathLayout pathLayout) {
        this.pathLayout = pathLayout;
    }

    public void setOnItemClick(Function<BaseData, Boolean> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public List<BaseData> getItems() {
        return items;
    }

    /** Lays the items out again, each made into its view by {@code renderer}. */
    public void setItems(List<BaseData> levelItems, PathRenderer renderer) {
        items.clear();
        items.addAll(levelItems);
        pathLayout.removeAllViews();
        for (BaseData item : items) {
            View view = renderer.createItemView(pathLayout, item);
            view.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.apply(item);
                }
            });
            pathLayout.addView(view);
        }
    }
}
