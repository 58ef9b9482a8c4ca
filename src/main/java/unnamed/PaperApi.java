package unnamed;

import com.vallenix.android.business.question.data.Sheet;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** A course's paper calls (relative to {@link PaperApis#baseUrl}). */
public interface PaperApi {

    /** The paper's question sheet. */
    @GET("papers/{paperId}/sheet")
    Observable<Sheet> getSheet(@Path("paperId") long paperId);
}
