package unnamed;

import android.view.View;

import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;

/** What the user does on a card page: taps a menu item, or asks to switch the card's course. */
public abstract class CardEventListener {
    public abstract void onMenuItemClicked(View view, MenuInfo.MenuItem menuItem, Card card);

    public abstract void onSelectCourseClicked(Card card, View view);
}
