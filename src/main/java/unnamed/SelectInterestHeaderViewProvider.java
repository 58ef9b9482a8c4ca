package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.module.course.model.SelectInterestHeaderData;
import com.vallenix.android.servant.R;

/** The head row of the interest choice: its title and a skip link. */
public class SelectInterestHeaderViewProvider extends TypedItemAdapter.ItemViewProvider<SelectInterestHeaderData> {

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(parent.getContext());
        title.setText(R.string.select_interest_title);
        title.setTextSize(18);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView skip = new TextView(parent.getContext());
        skip.setId(R.id.select_interest_skip);
        skip.setText(R.string.select_interest_skip);
        skip.setTextColor(parent.getResources().getColor(R.color.fb_blue));
        row.addView(skip);
        return row;
    }

    @Override
    protected void onBindView(View view, SelectInterestHeaderData item) {
        view.findViewById(R.id.select_interest_skip).setOnClickListener(v -> item.getSkipListener().onSkip());
    }
}
