/*
 * Shows a title-bar popup at the top of the activity's content view and an action popup at the
 * bottom. Each popup is created on first use and reused afterwards. A back or right click on the
 * top bar dismisses both popups and passes false to the callback. The forward button dismisses
 * both and passes true.
 */
package unnamed;
import java.util.function.Consumer;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MultiChoicePopupManager {
    public final FbActivity activity;
    public PopupWindow topPopup;
    public PopupWindow bottomPopup;

    public MultiChoicePopupManager(FbActivity activity) {
        this.activity = activity;
    }

    public void dismissPopups() {
        if (topPopup != null) {
            topPopup.dismiss();
        }
        if (bottomPopup != null) {
            bottomPopup.dismiss();
        }
    }

    public void showPopups(Consumer<Boolean> callback) {
        if (topPopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.im_chat_message_multi_choice_view_top, null);
            // Created non-focusable, so the popup does not take input focus from the activity.
            topPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            // The inflated root must be a TitleBar, or this cast throws ClassCastException.
            TitleBar barView = (TitleBar) view;
            // This listener captures the callback from the first call only; later calls reuse the
            // popups and keep reporting to that first callback.
            barView.setListener(new TitleBar.Callback() {
                @Override
                public boolean onBackClick() {
                    dismissPopups();
                    callback.accept(false);
                    return true;
                }

                @Override
                public void onRightClick() {
                    super.onRightClick();
                    dismissPopups();
                    callback.accept(false);
                }
            });
        }
        // The popup is shown on every call, whether it was just created or reused.
        topPopup.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.TOP, 0, 0);

        if (bottomPopup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.im_chat_message_multi_choice_view_bottom, null);
            bottomPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            view.findViewById(R.id.forward).setOnClickListener(v -> {
                dismissPopups();
                callback.accept(true);
                // The click is tracked after the callback has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        bottomPopup.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }
}
