package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The online analysis report of one analysis lesson: one {@link AnalysisReportHome} per level-1
 * key point, shared by the report activity and its pages. A failed load delivers an empty list,
 * so the screen always leaves its loading state.
 */
public class AnalysisReportViewModel extends ViewModel {
    private final MutableLiveData<List<AnalysisReportHome>> reports = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MutableLiveData<List<AnalysisReportHome>> getReports() {
        return reports;
    }

    public void loadReports(int userLessonId) {
        disposables.add(ApiJamAnalysis.create().onlineReportHome(userLessonId)
                .map(rsp -> {
                    List<AnalysisReportHome> list = rsp.getDataWhenSuccess();
                    return list == null ? new ArrayList<AnalysisReportHome>() : list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reports::setValue, e -> reports.setValue(new ArrayList<>())));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
