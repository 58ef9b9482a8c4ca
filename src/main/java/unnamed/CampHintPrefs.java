package unnamed;

/** Which camps have shown their join-class hint (one flag a product, kept in the app's preferences). */
public class CampHintPrefs {

    public static boolean isHintShown(long productId) {
        return PrefStore.getInstance().getBoolean("camp_join_hint_shown_" + productId, false);
    }
}
