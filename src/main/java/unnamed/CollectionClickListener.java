package unnamed;

import android.app.Dialog;
import android.view.View;

import com.vallenix.android.uni.fragment.dialog.DiscoveryMoreMenuDialog;

/** The collection item of the discovery more-menu: hands the click to the menu with its dialog. */
public class CollectionClickListener implements View.OnClickListener {
    private final DiscoveryMoreMenuDialog menu;
    private final Dialog dialog;

    public CollectionClickListener(DiscoveryMoreMenuDialog menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        menu.onCollectionClick(dialog);
    }
}
