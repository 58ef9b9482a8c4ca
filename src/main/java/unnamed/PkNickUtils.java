package unnamed;

/** Names shown in a PK. */
public class PkNickUtils {

    /** The rival's name where the server gives none. */
    public static String defaultRivalNick() {
        return "对手";
    }
}
