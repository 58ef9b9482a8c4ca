package unnamed;

import android.app.Dialog;
import android.view.View;

import com.vallenix.android.uni.fragment.dialog.DiscoveryMoreMenuDialog;

/** The comment item of the discovery more-menu: hands the click to the menu with its dialog. */
public class CommentClickListener implements View.OnClickListener {
    private final DiscoveryMoreMenuDialog menu;
    private final Dialog dialog;

    public CommentClickListener(DiscoveryMoreMenuDialog menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        menu.onCommentClick(dialog);
    }
}
