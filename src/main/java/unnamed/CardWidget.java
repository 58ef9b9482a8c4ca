package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.module.home.tiku.cardloader.Card;

/**
 * The card shown last on the practice tab, kept for the places outside the tab that show it (the
 * launcher's widget reads it from "module.home"); {@code view}, when given, is marked with it.
 */
public class CardWidget {
    private static final String MODULE = "module.home";
    private final Context context;
    private final View view;

    public CardWidget(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void bind(Card card) {
        if (card == null || card.favoriteQuiz == null) {
            return;
        }
        ModulePreferences.put(MODULE, "widget.card.title", card.genCardTitle());
        ModulePreferences.put(MODULE, "widget.card.course", card.getCurrentCoursePrefix());
        if (view != null) {
            view.setContentDescription(card.genCardTitle());
        }
    }
}
