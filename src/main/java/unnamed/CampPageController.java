package unnamed;

import android.view.ViewGroup;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.ui.pathlayout.PathLayout;

import java.util.function.Function;

/** The camp home's page: lays the status's level items on the path and hands taps to the click handler. */
public class CampPageController {

    private final ViewGroup group;
    private final PathLayout pathLayout;
    private final PathAdapter pathAdapter;
    private final PathRenderer pathRenderer;
    private CampHomeStatus status;

    public CampPageController(ViewGroup group, PathLayout pathLayout, PathAdapter pathAdapter, PathRenderer pathRenderer) {
        this.group = group;
        this.pathLayout = pathLayout;
        this.pathAdapter = pathAdapter;
        this.pathRenderer = pathRenderer;
    }

    public void setOnItemClick(Function<BaseData, Boolean> onItemClick) {
        pathAdapter.setOnItemClick(onItemClick);
    }

    /** Shows the status's levels; {@code refresh} rebuilds its level items first. */
    public void update(CampHomeStatus status, boolean refresh) {
        this.status = status;
        pathAdapter.setItems(status.getLevelItems(refresh), pathRenderer);
    }

    public CampHomeStatus getStatus() {
        return status;
    }
}
