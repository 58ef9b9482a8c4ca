package unnamed;

import com.vallenix.android.module.coroom.apis.CoRoomApi;
import com.vallenix.android.module.coroom.coroom.CoStudyRoomActivity;
import com.vallenix.android.module.coroom.data.InformStudent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Reports a student of the co-study room's lesson to its teachers. */
public class InformCallback {

    private final CoStudyRoomActivity activity;

    public InformCallback(CoStudyRoomActivity activity) {
        this.activity = activity;
    }

    public void onInform(long userId, String reason) {
        if (activity.lessonRoom == null) {
            return;
        }
        CoRoomApi.create().coStudyRoomInformStudent(new InformStudent(activity.lessonRoom.getId(), userId, reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> ToastUtils.show(rsp.isSuccess() ? "举报成功" : rsp.getMessage()),
                        throwable -> ToastUtils.show(String.valueOf(throwable.getMessage())));
    }
}
