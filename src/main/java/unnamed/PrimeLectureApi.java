package unnamed;
import io.reactivex.Observable;

import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.retrofit.data.BaseRsp;

/**
 * Each call returns a BaseRsp wrapper. The IDs go out under the snake_case names given in the
 * annotations, so those names must match what the server expects.
 */
public interface PrimeLectureApi {

    @hbf("android/prime_lectures/get_syllabus")
    Observable<BaseRsp<Syllabus>> getSyllabus(@ubf("prime_lecture_id") long primeLectureId);

    @hbf("android/prime_lectures/get_syllabus_phase")
    Observable<BaseRsp<Syllabus.Phase>> getSyllabusPhase(
            @ubf("prime_lecture_id") long primeLectureId,
            @ubf("phase_id") long phaseId);

    @hbf("android/prime_lectures/content_prime_lecture")
    Observable<BaseRsp<Long>> getPrimeLectureByContent(
            @ubf("content_type") long contentType,
            @ubf("content_id") long contentId);
}
