package unnamed;

import android.content.Context;

/** Opens the user's delivery addresses. */
public final class AddressNavigator {

    public static final String ADDRESS_LIST = "/user/address/list";

    private AddressNavigator() {
    }

    public static boolean open(Context context) {
        return Router.getInstance().open(context, ADDRESS_LIST);
    }
}
