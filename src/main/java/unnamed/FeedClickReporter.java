package unnamed;

import android.view.View;

import com.vallenix.android.module.feed.model.Article;

/** Reports a tap on a feed article to the statistics (category: the list's name). */
public class FeedClickReporter {
    private static final FeedClickReporter INSTANCE = new FeedClickReporter();

    public static FeedClickReporter getInstance() {
        return INSTANCE;
    }

    public void onClick(Article article, View list, int position, String listName) {
        EventLogger.logEvent(listName, "click", article.getId() + "@" + position);
    }
}
