package unnamed;

/** The guides' statistics: the screens reach it before a guide shows; it keeps nothing of its own. */
public class GuideStats {

    private static final GuideStats INSTANCE = new GuideStats();

    public static GuideStats getInstance() {
        return INSTANCE;
    }
}
