package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.question.common.data.shenlun.report.ScoreAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the score analysis sheet ({@code /shenlun/view/score_analysis}) on the scored point whose
 * id is {@code currentId}, paging through all of {@code analyses}, with the teacher who gave them.
 */
public final class ScoreAnalysisPanel {

    private ScoreAnalysisPanel() {
    }

    /** {@code listener} and {@code anchor} are the caller's; the sheet covers the screen, so it needs neither. */
    public static void show(Context context, List<ScoreAnalysis> analyses, String currentId, @Nullable Teacher teacher,
            @Nullable Object listener, @Nullable View anchor) {
        RouteRequest request = new RouteRequest.Builder()
                .url("/shenlun/view/score_analysis")
                .addParam("scoreAnalysisList", new ArrayList<>(analyses))
                .addParam("currScoreAnalysisId", currentId)
                .addParam("teacher", teacher)
                .build();
        Router.getInstance().open(context, request);
    }
}
