package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.scratch.ScratchFragment;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.utils.ExerciseEventUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/** Moves between the essay exercise screens and what they hand on (a paper's PDF). */
public final class ExerciseNavigator {

    private ExerciseNavigator() {
    }

    /**
     * Downloads the paper's PDF (of the given cache version) into the app's "pdf" folder as
     * {@code name}.pdf, and says on screen whether it worked. {@code from}, {@code withSolution}
     * and {@code type} go with the request: where the download was asked for, whether the
     * solutions are printed too, and what is downloaded.
     */
    public static void downloadPaper(Activity activity, long paperId, long cacheVersion, String name, String from,
                                     boolean withSolution, String type) {
        String url = String.format("%s/shenlun/papers/%s/pdf?version=%s&from=%s&withSolution=%s&type=%s",
                CourseConfig.getTikuApiHost(), paperId, cacheVersion, from, withSolution, type);
        File dir = new File(activity.getApplicationContext().getFilesDir(), "pdf");
        File target = new File(dir, (name == null || name.isEmpty() ? String.valueOf(paperId)
                : name.replace(File.separatorChar, '_')) + ".pdf");
        Observable.fromCallable(() -> {
                    try (Response response = RetrofitFactory.getInstance().getClient()
                            .newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        dir.mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        }
                        return target;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> ToastUtils.show("试卷已下载"), e -> ToastUtils.show("下载失败"));
    }

    /** The PDF of the paper an essay exercise is on, named after the paper (its solution's name). */
    public static void downloadPaper(Activity activity, String tiCourse, long paperId, Exercise exercise,
                                     PaperSolution solution) {
        long id = paperId > 0 ? paperId : exercise.getSheet() == null ? 0 : exercise.getSheet().getPaperId();
        if (id <= 0) {
            ToastUtils.show("暂无可下载的试卷");
            return;
        }
        downloadPaper(activity, id, 0, solution == null ? null : solution.getName(), tiCourse + ".exercise", false, "paper");
    }

    /** Opens the scratch pad over the screen, one pad for each exercise and material or question ({@code id}). */
    public static void navigateScratch(FragmentActivity activity, long exerciseId, int id, View anchor) {
        ScratchFragment.show(activity.getSupportFragmentManager(), exerciseId + "_" + id, android.R.id.content);
    }

    /** Binds the exercise's questions to the screen, for the events it sends. */
    public static void open(Activity activity, Exercise exercise, List<ShenlunQuestion> questions) {
        ExerciseEventUtils.bindQuestionProvider(activity, exercise, false, id -> {
            for (ShenlunQuestion question : questions) {
                if (question.getId() == id) {
                    return question;
                }
            }
            return null;
        });
    }

    /** The statistics event of an essay exercise handed in, with its number of questions. */
    public static void logSubmitted(long exerciseId, List<ShenlunQuestion> questions) {
        EventLogger.trackEvent("essay.exercise.submitted", EventLogger.pairs("exerciseId", exerciseId,
                "questionCount", questions == null ? 0 : questions.size()));
    }
}
