package unnamed;

import com.blankj.utilcode.util.Utils;
import com.tencent.ugcupload.demo.videoupload.TXUGCPublish;
import com.tencent.ugcupload.demo.videoupload.TXUGCPublishTypeDef;
import com.vallenix.android.module.interview_qa.student.answer_upload.UploadSign;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Uploads a recorded comment to the cloud: asks the server for the upload's signature, then
 * publishes the file with it; the callback gets the upload's id and address, on the main thread.
 */
public class AudioUploader {
    private static final AudioUploader INSTANCE = new AudioUploader();

    public static AudioUploader getInstance() {
        return INSTANCE;
    }

    public interface Callback {
        void onSuccess(String uploadId, String completeUrl);

        void onFailed(String msg);
    }

    public void upload(Observable<BaseRsp<UploadSign>> signObservable, String filePath, Callback callback) {
        signObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> publish(rsp, filePath, callback), e -> callback.onFailed(e.getMessage()));
    }

    private void publish(BaseRsp<UploadSign> rsp, String filePath, Callback callback) {
        if (rsp.getCode() != 1 || rsp.getData() == null) {
            callback.onFailed(rsp.getMsg());
            return;
        }
        final UploadSign sign = rsp.getData();
        TXUGCPublish publish = new TXUGCPublish(Utils.getApp(), sign.fileId);
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                if (result.retCode == 0) {
                    callback.onSuccess(sign.fileId, result.videoURL);
                } else {
                    callback.onFailed(result.descMsg);
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign.sign;
        param.videoPath = filePath;
        int ret = publish.publishVideo(param);
        if (ret != 0) {
            callback.onFailed("publish " + ret);
        }
    }
}
