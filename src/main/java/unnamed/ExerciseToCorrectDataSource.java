package unnamed;

import com.vallenix.android.module.interview_qa.teacher.InterviewQATeacherApis;
import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrect;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;

/**
 * The pages of a teacher's exercise list by item offset: dataType 0 to be corrected, 1 correction
 * history, 2 famous-teacher remarks, 3 remark history.
 */
public class ExerciseToCorrectDataSource extends PagingViewModel<InterviewQAExerciseToCorrect, Integer> {

    private final int dataType;

    public ExerciseToCorrectDataSource(int dataType) {
        this.dataType = dataType;
    }

    @Override
    protected Integer defaultOffset() {
        return 0;
    }

    @Override
    protected Integer nextOffset(Integer offset, List<InterviewQAExerciseToCorrect> items) {
        return loadMore(offset, items);
    }

    /** The offset after the items just received. */
    public Integer loadMore(Integer offset, List items) {
        return offset + (items == null ? 0 : items.size());
    }

    @Override
    protected void loadPage(Integer offset, int len, PageCallback<InterviewQAExerciseToCorrect> callback) {
        InterviewQATeacherApis api = InterviewQATeacherApis.createApis();
        Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> call = dataType == 1 ? api.finshedHomeworkToCorrectList(offset, len)
                : dataType == 2 ? api.remarkCorrectionList(offset, len)
                : dataType == 3 ? api.finishedRemarkCorrectionList(offset, len)
                : api.homeworkToCorrectList(offset, len);
        call.subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.main())
                .subscribe(new ResponseObserver<BaseRsp<List<InterviewQAExerciseToCorrect>>>() {
                    @Override
                    public void onNext(BaseRsp<List<InterviewQAExerciseToCorrect>> rsp) {
                        callback.onLoaded(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable cause) {
                        super.onError(cause);
                        callback.onFailed(cause);
                    }
                });
    }
}
