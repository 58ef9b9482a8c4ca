package com.vallenix.android.essay.prime_manual.report;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.question.common.data.primemanual.PrimeManualSmartpenUserAnswer;

import java.util.List;

/** The user's answer to one question of a prime manual review, with the teacher who corrects it. */
public class PrimeManualUserAnswer extends ManualUserAnswer {

    /** One answer image and the teacher's review of it: the marked image and the marks put on it. */
    public static class ImgAnswerReview extends BaseData {
        public String imgAnswer;
        public String imgReview;
        private List<PrimeManualSmartpenUserAnswer.MarkData> imgReviewDetail;

        public List<PrimeManualSmartpenUserAnswer.MarkData> getImgReviewDetail() {
            return imgReviewDetail;
        }
    }
}
