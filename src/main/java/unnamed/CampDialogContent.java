package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The content of the camp's plain dialogs: an optional title, a message and one button. */
public final class CampDialogContent {

    private CampDialogContent() {
    }

    public static LinearLayout create(Context context, CharSequence title, CharSequence message, CharSequence button,
                               View.OnClickListener onButton) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xffffffff);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setId(com.vallenix.android.module.training_camp.R.id.title);
            titleView.setTextColor(0xff222222);
            titleView.setText(title);
            layout.addView(titleView);
        }
        TextView text = new TextView(context);
        text.setId(com.vallenix.android.module.training_camp.R.id.text);
        text.setTextColor(0xff444444);
        text.setText(message);
        layout.addView(text);
        TextView ok = new TextView(context);
        ok.setId(com.vallenix.android.module.training_camp.R.id.ok);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(pad, pad, pad, pad);
        ok.setTextColor(0xffffffff);
        ok.setBackgroundColor(0xff1e88e5);
        ok.setText(button);
        ok.setOnClickListener(onButton);
        layout.addView(ok);
        return layout;
    }
}
