package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/** The punch-clock reward line a member's report shows: how many punches this exercise counted. */
public class MemberPunchReward {
    private final TextView view;

    public MemberPunchReward(ViewGroup container) {
        view = new TextView(container.getContext());
        container.addView(view);
    }

    public void show(int punchCount) {
        view.setText(view.getContext().getString(R.string.member_punch_reward, punchCount));
        view.setVisibility(android.view.View.VISIBLE);
    }
}
