package unnamed;

import android.app.Activity;

import com.vallenix.android.module.interview_jams.data.UserInterviewJam;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

/**
 * Takes the user to where their mock interview stands: the buy screen while it is not bought, its
 * report once it is over, else its prepare screen (which lets them into the room).
 */
public final class InterviewEnterHelper {

    private InterviewEnterHelper() {
    }

    public static void enter(Activity activity, String tiCourse, long userJamId, long jamId, boolean fromJingpinban) {
        InterviewApiFactory.create().getUserJam(userJamId).subscribe(new ApiObserverNew<BaseRsp<UserInterviewJam>>() {
            @Override
            public void onSuccess(BaseRsp<UserInterviewJam> rsp) {
                UserInterviewJam jam = rsp.getData();
                RouteRequest.Builder builder = new RouteRequest.Builder()
                        .param("tiCourse", tiCourse)
                        .param("userJamId", userJamId)
                        .param("jamId", jam.jamId > 0 ? jam.jamId : jamId)
                        .param("fromJingpinban", fromJingpinban);
                if (!jam.paid) {
                    builder.path("/interview_mock/buy/local");
                } else if (jam.status == UserInterviewJam.STATUS_FINISHED) {
                    builder.path("/interview_mock/exam_report");
                } else {
                    builder.path("/interview_mock/prepare");
                }
                Router.getInstance().open(activity, builder.build());
            }
        });
    }
}
