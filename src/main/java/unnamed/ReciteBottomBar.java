package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallenix.android.servant.R;

/** The foot of a recite page: the button that hands in a multiple choice (hidden otherwise). */
public class ReciteBottomBar extends LinearLayout implements QuestionViewUtils.BottomBar {

    public final Button submitButton;

    public ReciteBottomBar(Context context) {
        super(context);
        submitButton = new Button(context);
        submitButton.setText(R.string.submit);
        submitButton.setVisibility(GONE);
        addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }
}
