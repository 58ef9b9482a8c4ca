package unnamed;

import com.vallenix.android.module.coroom.apis.CoRoomApi;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.truman.common.data.RGBData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's highlights of a co-study room's lesson: the frames of the user's own seat gathered
 * while it runs, then uploaded (the upload's sign, then its result) for the lesson.
 */
public class VideoRenderer {

    private final long lessonId;
    private final List<RGBData> frames = new ArrayList<>();
    private boolean started;

    public VideoRenderer(long lessonId) {
        this.lessonId = lessonId;
    }

    public void start() {
        started = true;
    }

    public void addFrame(RGBData frame) {
        if (started) {
            frames.add(frame);
        }
    }

    public void upload(RoomRequests.UploadParams params, RspObserver<Boolean> observer) {
        started = false;
        CoRoomApi api = CoRoomApi.create();
        api.getCoStudyRoomUploadInfo(params.lessonId, params.fileSuffix)
                .flatMap(rsp -> {
                    if (!rsp.isSuccess()) {
                        throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
                    }
                    return api.setCoStudyRoomSnapshotInfo(lessonId, rsp.getData().uploadMediaId,
                            rsp.getData().cloudFileId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public int getFrameCount() {
        return frames.size();
    }
}
