package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The practice tab's app bar: shown in full again for each card, and it knows which cards the
 * user has seen this session (a popup may only come over a card seen before, not a new one).
 */
public class AppBarHelper implements NewCardPrecondition {
    private final BaseActivity activity;
    private final AppBarLayout appBarLayout;
    private final Set<String> seenCards = new HashSet<>();
    private boolean expanded = true;

    public AppBarHelper(BaseActivity activity, AppBarLayout appBarLayout) {
        this.activity = activity;
        this.appBarLayout = appBarLayout;
    }

    public void setup() {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> expanded = offset == 0);
    }

    public void bindCard(Card card) {
        if (!expanded) {
            appBarLayout.setExpanded(true);
        }
        seenCards.add(key(card));
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean check(Card card, AdvertDialogInfo info) {
        return activity != null && !activity.isFinishing() && seenCards.contains(key(card));
    }

    private static String key(Card card) {
        return card.getCourseSetId() + "/" + card.getQuizId();
    }
}
