package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.summary.note.CampNote;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads and stores the user's note on one exercise of a camp; the screen watches noteLiveData. */
public class CampEditNoteViewModel extends ViewModel {
    private final String coursePrefix;
    private final int productId;
    private final long exerciseId;
    private MutableLiveData<DataResource<CampNote>> noteLiveData;

    public CampEditNoteViewModel(String coursePrefix, int productId, long exerciseId) {
        this.coursePrefix = coursePrefix;
        this.productId = productId;
        this.exerciseId = exerciseId;
    }

    /** The note's state; a new live data (dropping the old observers' source) when renew is true. */
    public MutableLiveData<DataResource<CampNote>> noteLiveData(boolean renew) {
        if (renew || noteLiveData == null) {
            noteLiveData = new MutableLiveData<>();
        }
        return noteLiveData;
    }

    public void loadNote() {
        MutableLiveData<DataResource<CampNote>> target = noteLiveData(false);
        target.setValue(new DataResource<>(DataResource.LOADING));
        CampApi.getInstance().getCampNote(coursePrefix, productId, exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> publish(target, rsp, true), e -> target.setValue(failed(e)));
    }

    public void saveNote(String content, List<Image> images) {
        CampNote note = new CampNote();
        note.setContent(content);
        note.setExerciseId(exerciseId);
        note.setImages(images);
        MutableLiveData<DataResource<CampNote>> target = noteLiveData(false);
        target.setValue(new DataResource<>(DataResource.LOADING));
        CampApi.getInstance().saveCampNote(coursePrefix, productId, exerciseId, content, JsonUtils.toJson(new ArrayList<>(note.images)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> publish(target, rsp, false), e -> target.setValue(failed(e)));
    }

    /** A loaded note may be absent (nothing written yet): the editor then starts empty. */
    private void publish(MutableLiveData<DataResource<CampNote>> target, BaseRsp<CampNote> rsp, boolean emptyAllowed) {
        if (rsp.getCode() != BaseRsp.CODE_SUCCESS || (rsp.getData() == null && !emptyAllowed)) {
            target.setValue(new DataResource<>(DataResource.FAILED, rsp.getMsg(), null));
            return;
        }
        CampNote note = rsp.getData() != null ? rsp.getData() : new CampNote();
        target.setValue(new DataResource<>(DataResource.SUCCESS, null, note));
    }

    private static DataResource<CampNote> failed(Throwable e) {
        return new DataResource<>(DataResource.FAILED, String.valueOf(e.getMessage()), null);
    }
}
