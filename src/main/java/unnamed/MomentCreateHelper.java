package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The community's button that opens a new post, put in a page's action area. */
public class MomentCreateHelper {

    private static final MomentCreateHelper INSTANCE = new MomentCreateHelper();

    public static MomentCreateHelper getInstance() {
        return INSTANCE;
    }

    /** Shows the area with the button (made once) that opens the post editor, or login for a guest. */
    public void configCreateButton(FrameLayout area) {
        if (area.getChildCount() == 0) {
            TextView button = new TextView(area.getContext());
            button.setText("发帖");
            button.setOnClickListener(v -> {
                if (UserSession.getInstance().isAnonymous() && v.getContext() instanceof android.app.Activity) {
                    LoginRouter.toLogin((android.app.Activity) v.getContext(), false);
                } else {
                    Router.getInstance().open(v.getContext(), "/moment/post/create");
                }
            });
            area.addView(button);
        }
        area.setVisibility(View.VISIBLE);
    }
}
