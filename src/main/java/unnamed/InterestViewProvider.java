package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.course.model.Interest;
import com.vallenix.android.servant.R;

import java.util.HashSet;
import java.util.Set;

/** One interest of the grid: a tap chooses it (its listener's onConfirm), a second tap drops it (onCancel). */
public class InterestViewProvider extends TypedItemAdapter.ItemViewProvider<Interest> {

    private final Set<Long> chosen = new HashSet<>();

    @Override
    protected View onCreateView(ViewGroup parent) {
        TextView name = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, pad);
        name.setGravity(Gravity.CENTER);
        return name;
    }

    @Override
    protected void onBindView(View view, Interest item) {
        TextView name = (TextView) view;
        name.setText(item.getName());
        show(name, chosen.contains(item.getId()));
        name.setOnClickListener(v -> {
            boolean on = chosen.add(item.getId());
            if (!on) {
                chosen.remove(item.getId());
            }
            show(name, on);
            if (item.getListener() != null) {
                if (on) {
                    item.getListener().onConfirm();
                } else {
                    item.getListener().onCancel();
                }
            }
        });
    }

    private static void show(TextView name, boolean on) {
        name.setSelected(on);
        name.setTextColor(name.getResources().getColor(on ? R.color.select_interest_commit_enabled : R.color.select_interest_commit_disabled));
    }
}
