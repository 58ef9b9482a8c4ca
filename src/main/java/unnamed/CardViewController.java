package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.home.tiku.cardloader.Card;

/**
 * Keeps a card page's list and its host in step: a newly bound card starts at the top of the list
 * and its header shows in the host; {@link #release} lets go of the card when the page hides.
 */
public class CardViewController {
    private final FbActivity activity;
    private final HomeTabs.Callback host;
    private final RecyclerView recyclerView;
    private Card card;

    public CardViewController(FbActivity activity, HomeTabs.Callback host, RecyclerView recyclerView) {
        this.activity = activity;
        this.host = host;
        this.recyclerView = recyclerView;
    }

    public void bind(Card card) {
        if (card != this.card) {
            recyclerView.scrollToPosition(0);
        }
        this.card = card;
        if (host != null && activity != null && !activity.isFinishing()) {
            host.updateHeader(card);
        }
    }

    public void release() {
        card = null;
    }
}
