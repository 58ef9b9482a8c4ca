package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.router.annotation.PathVariable;

/**
 * The ROUTING entry of a prime manual exercise ("/{tiCourse}/prime_manual/exercise/{exerciseId}"):
 * the essay exercise screen of that exercise ("/legacy/inner/..."), with the request's parameters.
 */
public class PrimeManualExerciseRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public String exerciseId;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(String.format("/legacy/inner/%s/prime_manual/exercise/%s", tiCourse, exerciseId))
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
