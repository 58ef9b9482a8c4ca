/*
 * Reopens a benefit-lecture link whose pattern carries {lectureId} on the same path without that
 * segment. The id moves into a parameter, and the incoming request code and options are kept.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

@Route({"/jingpinban/benefitLectures/{lectureId}"})
public class BenefitLectureRoute implements RouteHandler {

    @PathVariable
    public long lectureId;
    @RequestParam
    public String keCourse;

    @Override
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.path("/jingpinban/benefitLectures");
        builder.addParam("lectureId", lectureId);
        builder.requestCode(request.getRequestCode());
        builder.options(request.getOptions());
        Activity activity = ActivityUtils.findActivity(context);
        // An empty keCourse falls back to the extra of the Activity behind the context; with no
        // Activity or no intent it stays empty and is not added.
        if (TextUtils.isEmpty(keCourse) && activity != null && activity.getIntent() != null) {
            keCourse = activity.getIntent().getStringExtra("keCourse");
        }
        if (!TextUtils.isEmpty(keCourse)) {
            builder.addParam("keCourse", keCourse);
        }
        return Router.getInstance().open(context, builder.build());
    }
}
