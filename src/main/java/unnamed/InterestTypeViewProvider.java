package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.course.model.InterestType;
import com.vallenix.android.servant.R;

/** The name row of one interest group, with a divider line above all but the first. */
public class InterestTypeViewProvider extends TypedItemAdapter.ItemViewProvider<InterestType> {

    @Override
    protected View onCreateView(ViewGroup parent) {
        TextView name = new TextView(parent.getContext());
        name.setTextSize(16);
        return name;
    }

    @Override
    protected void onBindView(View view, InterestType item) {
        int pad = (int) (16 * view.getResources().getDisplayMetrics().density);
        view.setPadding(pad, item.isShowDivider() ? pad : pad / 2, pad, pad / 2);
        view.setBackgroundResource(item.isShowDivider() ? R.drawable.select_interest_divider : 0);
        ((TextView) view).setText(item.getName());
    }
}
