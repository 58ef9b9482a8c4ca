package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportKpDetail;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The key point detail of an analysis report: the level-1 key points (with their level-2 ones) the
 * report home handed over, the report's extra, and the detail of one level-2 key point, loaded from
 * the server. A failed load leaves the detail as it was.
 */
public class ReportViewModel extends ViewModel {
    private List<ReportHomeKeyPoint> keyPoints = new ArrayList<>();
    private JamReportExtra jamReportExtra;
    private final MutableLiveData<AnalysisReportKpDetail> kpDetail = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public List<ReportHomeKeyPoint> getKeyPoints() {
        return keyPoints;
    }

    public void setKeyPoints(List<ReportHomeKeyPoint> keyPoints) {
        this.keyPoints = keyPoints == null ? new ArrayList<>() : keyPoints;
    }

    public JamReportExtra getJamReportExtra() {
        return jamReportExtra;
    }

    public void setJamReportExtra(JamReportExtra jamReportExtra) {
        this.jamReportExtra = jamReportExtra;
    }

    /** The provinces of the key points, each once, in the key points' order. */
    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (ReportHomeKeyPoint keyPoint : keyPoints) {
            if (!seen.contains(keyPoint.provinceId)) {
                seen.add(keyPoint.provinceId);
                provinces.add(new Province(keyPoint.provinceId));
            }
        }
        return provinces;
    }

    public MutableLiveData<AnalysisReportKpDetail> getKpDetail() {
        return kpDetail;
    }

    public void loadKpDetail(int userLessonId, int keypointLevel1Id, int keypointLevel2Id) {
        disposables.add(ApiJamAnalysis.create().onlineReportKeyPointDetail(userLessonId, keypointLevel1Id, keypointLevel2Id)
                .map(rsp -> rsp.getDataWhenSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kpDetail::setValue, e -> { }));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
