package unnamed;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;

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
}
