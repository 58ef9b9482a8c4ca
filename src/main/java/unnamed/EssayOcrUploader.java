package unnamed;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.ocr.shenlun.ShenlunOcrApis;

import java.util.function.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends a photographed essay answer to the course's recognition service, with a progress dialog
 * while it runs, and hands on the text recognised in it.
 */
public class EssayOcrUploader {

    private BaseActivity activity;
    private String tiCourse;
    private long questionId;
    private Consumer<String> onRecognized;

    public void setup(BaseActivity activity, String tiCourse, long questionId, Consumer<String> onRecognized) {
        this.activity = activity;
        this.tiCourse = tiCourse;
        this.questionId = questionId;
        this.onRecognized = onRecognized;
    }

    public void upload(byte[] jpeg) {
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "answer.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg));
        activity.getDialogManager().showProgress(activity, "识别中");
        ShenlunOcrApis.getInstance().recognize(image, tiCourse, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    activity.getDialogManager().dismissProgress();
                    onRecognized.accept(result.getText());
                }, error -> {
                    activity.getDialogManager().dismissProgress();
                    ToastUtils.show("识别失败，请重试");
                });
    }
}
