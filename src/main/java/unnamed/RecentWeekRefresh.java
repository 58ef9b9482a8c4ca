package unnamed;

import com.vallenix.android.ti.keypointtree.QuestionsKeypointFragment;

/** Run after the recent-week switch in edit mode: as {@link OrderRefresh}. */
public class RecentWeekRefresh extends OrderRefresh {

    public RecentWeekRefresh(QuestionsKeypointFragment fragment) {
        super(fragment);
    }
}
