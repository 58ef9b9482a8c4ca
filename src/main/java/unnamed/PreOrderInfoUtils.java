package unnamed;

import com.vallenix.android.module.pay.data.PreOrderInfoWrapper;

/** Reads what a pre-order asks for: its first product's pre-order information. */
public final class PreOrderInfoUtils {

    private PreOrderInfoUtils() {
    }

    public static PreOrderInfoWrapper.PreOrderInfo getPreOrderInfo(PreOrderInfoWrapper wrapper) {
        if (wrapper == null || wrapper.getPreOrderInfos() == null || wrapper.getPreOrderInfos().isEmpty()) {
            return null;
        }
        return wrapper.getPreOrderInfos().get(0);
    }

    public static boolean requiresAddress(PreOrderInfoWrapper wrapper) {
        PreOrderInfoWrapper.PreOrderInfo info = getPreOrderInfo(wrapper);
        return info != null && info.isNeedAddress();
    }

    public static boolean requiresUserInfo(PreOrderInfoWrapper wrapper) {
        PreOrderInfoWrapper.PreOrderInfo info = getPreOrderInfo(wrapper);
        return info != null && info.isNeedUserForm();
    }

    public static boolean requiresAgreement(PreOrderInfoWrapper wrapper) {
        PreOrderInfoWrapper.PreOrderInfo info = getPreOrderInfo(wrapper);
        return info != null && info.isNeedAgreement();
    }
}
