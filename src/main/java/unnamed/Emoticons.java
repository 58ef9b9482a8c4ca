package unnamed;

/**
 * The text form of each chat emoticon (assets emoticon/{index}.png): its index, as the chat's input
 * writes it (InputView).
 */
public final class Emoticons {
    public static final String[] texts = new String[21];

    static {
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(i);
        }
    }

    private Emoticons() {
    }
}
