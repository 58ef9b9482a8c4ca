package unnamed;

import android.app.Activity;
import android.view.View;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.R;

/** A click on a title bar's right icon: the screen's title bar (R.id.title_bar) takes it as its right click. */
public class TitleBarRightClickListener implements View.OnClickListener {
    private final Activity activity;

    public TitleBarRightClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View titleBar = activity.findViewById(R.id.title_bar);
        if (titleBar instanceof TitleBar) {
            ((TitleBar) titleBar).performRightClick();
        }
    }
}
