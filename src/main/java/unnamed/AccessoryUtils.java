package unnamed;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;
import com.vallenix.android.business.question.data.accessory.TranslationAccessory;
import com.vallenix.android.servant.data.question.NameDesc;

/** Reads a question's accessories. */
public final class AccessoryUtils {
    private AccessoryUtils() {
    }

    /** The texts of the question's options; none when it has no option accessory. */
    public static String[] getOptions(Accessory[] accessories) {
        if (accessories != null) {
            for (Accessory accessory : accessories) {
                if (accessory instanceof OptionAccessory && ((OptionAccessory) accessory).getOptions() != null) {
                    return ((OptionAccessory) accessory).getOptions();
                }
            }
        }
        return new String[0];
    }

    /** The first translation among the accessories, or null. */
    public static TranslationAccessory findTranslation(Accessory[] accessories) {
        if (accessories != null) {
            for (Accessory accessory : accessories) {
                if (accessory instanceof TranslationAccessory) {
                    return (TranslationAccessory) accessory;
                }
            }
        }
        return null;
    }

    /** The translation's key words, each with its translation; none when it has no words. */
    public static NameDesc[] getNameDescs(TranslationAccessory ta) {
        String[] words = ta.getWords();
        if (words == null) {
            return new NameDesc[0];
        }
        NameDesc[] ret = new NameDesc[words.length];
        for (int i = 0; i < words.length; i++) {
            ret[i] = new NameDesc(words[i], ta.getTransWords()[i]);
        }
        return ret;
    }
}
