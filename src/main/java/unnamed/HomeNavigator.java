package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.module.home.HomeActivity;

/**
 * Goes back to the home screen, closing the screens above it.
 */
public class HomeNavigator {
    private static final HomeNavigator INSTANCE = new HomeNavigator();

    public static HomeNavigator getInstance() {
        return INSTANCE;
    }

    /** The app's context, for requests made outside a screen. */
    public Context getContext() {
        return AppContext.get();
    }

    public void toHome(Activity from) {
        goHome(from);
    }

    public void goHome(Activity from) {
        Intent intent = new Intent(from, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
        from.finish();
    }
}
