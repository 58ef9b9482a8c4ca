package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

/** A menu filled from a menu resource for a bar's actions: its items in order. */
@SuppressLint("RestrictedApi")
public class ActionMenu extends MenuBuilder {

    public ActionMenu(Context context) {
        super(context);
    }

    public List<MenuItem> getItems() {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            items.add(getItem(i));
        }
        return items;
    }
}
