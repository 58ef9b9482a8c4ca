package unnamed;

import com.vallenix.android.uni.api.ListQKeypointApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Whether a course's questions can be exported as a PDF (its export config allows some). */
public class ExportApi {

    private static final ExportApi INSTANCE = new ExportApi();

    public static ExportApi getInstance() {
        return INSTANCE;
    }

    public Observable<Boolean> supportExport(String tiCourse) {
        return ListQKeypointApi.getInstance(tiCourse).getQuestionExportConfig(tiCourse)
                .map(rsp -> rsp.getData() != null && rsp.getData().canPrint())
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
