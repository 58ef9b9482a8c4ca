package unnamed;

/** The questions of a score-forecast exam's sheet. */
public class ForecastQuestionRequest extends JamPaperApi {

    public ForecastQuestionRequest(int jamId, long provinceId, int courseId, int[] ids) {
        super(jamId, provinceId, courseId, ids);
    }
}
