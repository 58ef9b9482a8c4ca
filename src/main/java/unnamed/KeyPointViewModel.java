package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.recite.KeApis;
import com.vallenix.android.module.recite.keypoints.data.ReciteMode;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoints;
import com.vallenix.android.training_camp.summary.recitedata.ReciteRememberRet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of a recite screen: its key point and the mode it shows in. The pages of a screen belong
 * to its {@link SubjectViewModel}, which loads the subject's key points and sends what is remembered.
 */
public class KeyPointViewModel {
    private final SubjectViewModel subject;
    private final int position;
    private final MutableLiveData<ReciteMode> mode = new MutableLiveData<>();

    KeyPointViewModel(SubjectViewModel subject, int position) {
        this.subject = subject;
        this.position = position;
        mode.setValue(subject.loaded.getValue() == Boolean.TRUE ? subject.mode : ReciteMode.loading);
    }

    /** The subject's key points of this screen, loaded from the server on the first call. */
    public static SubjectViewModel ofSubject(FragmentActivity activity, long subjectId, ReciteMode mode) {
        SubjectViewModel vm = new ViewModelProvider(activity).get(SubjectViewModel.class);
        vm.load(subjectId, mode);
        return vm;
    }

    /** The page at {@code position} of the screen's subject. */
    public static KeyPointViewModel ofPosition(FragmentActivity activity, int position) {
        return new ViewModelProvider(activity).get(SubjectViewModel.class).at(position);
    }

    public ReciteKeyPoint getKeyPoint() {
        return position < subject.keyPoints.size() ? subject.keyPoints.get(position) : null;
    }

    public LiveData<ReciteMode> getMode() {
        return mode;
    }

    public void setMode(ReciteMode m) {
        mode.setValue(m);
    }

    /** Tells the server this key point is remembered; the page turns to noted. */
    public void remember() {
        ReciteKeyPoint kp = getKeyPoint();
        KeApis.getInstance().rememberKeyPoint(kp.getId(), ReciteModeHelper.toModel(subject.mode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    kp.setReciteStatus(ReciteKeyPoint.STATUS_JUST_NOTED);
                    setMode(ReciteMode.noted);
                    subject.rememberRet.setValue(rsp.getData());
                }, e -> ToastUtils.show("提交失败"));
    }

    /** Tells the server this key point is forgotten; the page shows it again to memorize. */
    public void forget() {
        ReciteKeyPoint kp = getKeyPoint();
        KeApis.getInstance().forgetKeyPoint(kp.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    kp.setReciteStatus(ReciteKeyPoint.STATUS_FORGET);
                    setMode(ReciteMode.memorize);
                    subject.rememberRet.setValue(rsp.getData());
                }, e -> ToastUtils.show("提交失败"));
    }

    public static class SubjectViewModel extends ViewModel {
        final List<ReciteKeyPoint> keyPoints = new ArrayList<>();
        final MutableLiveData<ReciteRememberRet> rememberRet = new MutableLiveData<>();
        final MutableLiveData<Boolean> loaded = new MutableLiveData<>(false);
        private final Map<Integer, KeyPointViewModel> pages = new HashMap<>();
        ReciteMode mode = ReciteMode.testing;
        private boolean loading;

        void load(long subjectId, ReciteMode m) {
            mode = m;
            if (loading) {
                return;
            }
            loading = true;
            KeApis.getInstance().getReciteKeyPoints(subjectId, ReciteModeHelper.toModel(m))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rsp -> onLoaded(rsp.getData()), e -> {
                        loading = false;
                        ToastUtils.show("加载失败");
                    });
        }

        private void onLoaded(ReciteKeyPoints data) {
            if (data != null && data.getReciteKeyPoints() != null) {
                keyPoints.addAll(data.getReciteKeyPoints());
            }
            if (data != null && data.getReciteSubjectRememberProcess() != null) {
                ReciteRememberRet ret = new ReciteRememberRet();
                ret.setSubjectRememberProcess(data.getReciteSubjectRememberProcess());
                rememberRet.setValue(ret);
            }
            for (KeyPointViewModel page : pages.values()) {
                page.setMode(mode);
            }
            loaded.setValue(true);
        }

        KeyPointViewModel at(int position) {
            KeyPointViewModel page = pages.get(position);
            if (page == null) {
                page = new KeyPointViewModel(this, position);
                pages.put(position, page);
            }
            return page;
        }

        void setMode(ReciteMode m) {
            mode = m;
        }

        public List<ReciteKeyPoint> getKeyPoints() {
            return keyPoints;
        }

        public LiveData<ReciteRememberRet> getRememberRet() {
            return rememberRet;
        }

        public LiveData<Boolean> getLoaded() {
            return loaded;
        }
    }
}
