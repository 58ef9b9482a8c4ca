package unnamed;

/** The entries of the chat input's "more" panel. */
public class MoreItem {

    /** One entry: its title, its icon and what a click does. */
    public static class Item {
        public final String title;
        public final int iconRes;
        public final Runnable action;

        public Item(String title, int iconRes, Runnable action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }
    }
}
