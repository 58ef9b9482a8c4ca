package unnamed;

import android.app.Activity;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.pay.contentset.SubjectContent;

import java.util.Collections;
import java.util.function.Consumer;

/**
 * Buying one subject's one-to-one time for the interview courses: opens the one-to-one pay page for
 * that subject content alone, then hands the course to {@code onPaid} (the home reloads the quota).
 */
public class SubjectPaySelector {
    private final BaseActivity activity;
    private final String tiCourse;
    private final SubjectContent subjectContent;
    private final Consumer<String> onPaid;

    public SubjectPaySelector(BaseActivity activity, String tiCourse, SubjectContent subjectContent,
                              Consumer<String> onPaid) {
        this.activity = activity;
        this.tiCourse = tiCourse;
        this.subjectContent = subjectContent;
        this.onPaid = onPaid;
    }

    public void show(Activity host, boolean cancelable) {
        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                .uri("/one2one/pay")
                .addParam("subjectContents", Collections.singletonList(subjectContent))
                .addParam("tiCourse", tiCourse)
                .build();
        if (Router.getInstance().route(host != null ? host : activity, request)) {
            onPaid.accept(tiCourse);
        }
    }
}
