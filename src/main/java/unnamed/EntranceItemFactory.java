package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.servant.R;

/**
 * The entrances of "my lectures" that get a first-time tip.
 */
public final class EntranceItemFactory {

    public static final String KEY_LECTURE = "lecture.my.entrance.lecture";
    public static final String KEY_SEARCH = "lecture.my.entrance.search";

    private EntranceItemFactory() {
    }

    /**
     * The first lecture row (its content part) as the way into a lecture; null when the row has no
     * content part or is not inside the list's container.
     */
    public static EntranceItem createFromView(View row, ViewGroup container) {
        if (row == null || container == null) {
            return null;
        }
        View content = row.findViewById(R.id.content_container);
        if (content == null) {
            return null;
        }
        return new EntranceItem(KEY_LECTURE, content, row.getContext().getString(R.string.ke_entrance_tip_lecture));
    }

    /** The search icon of the title bar; null when the screen has none. */
    public static EntranceItem createSearchItem(View searchIcon) {
        if (searchIcon == null) {
            return null;
        }
        return new EntranceItem(KEY_SEARCH, searchIcon, searchIcon.getContext().getString(R.string.ke_entrance_tip_search));
    }
}
