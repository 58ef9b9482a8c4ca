/*
 * Handles the quick-ask solution route by launching ExerciseContainer with a serializable loader
 * creator that carries the ask id and an optional question JSON. The loader builds a one-question
 * exercise on an IO thread and posts it as LiveData. It takes the question from that JSON or, when
 * the JSON is null, from the quick-ask API. While loading it also picks the page type. A shenlun
 * question whose user answer exists but is empty or of a subjective type gets a subjective
 * solution page backed by fetched UniSolutions. Every other question gets an objective page backed
 * by a remote solution source. getExercise must therefore finish before createExerciseEntryPoint,
 * which reads the function that loading stored.
 */
package com.vallenix.android.exercise.objective.browsersolution.routers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.ExerciseLoaderCreator;
import com.vallenix.android.exercise.objective.browsersolution.BrowserIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.question.common.data.MixReport;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.extra_service.quick_ask.QuickAskQuestion;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.Collections;
import java.util.List;

import unnamed.ActivityRef;
import unnamed.AnswerSourceDefaults;
import unnamed.ApiUrls;
import unnamed.CacheHolderResource;
import unnamed.CourseConfigs;
import unnamed.ExerciseCacheHolder;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseFactory;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseSource;
import unnamed.JsonUtils;
import unnamed.KeyedLiveData;
import unnamed.KeyedLiveDatas;
import java.util.function.Function;
import unnamed.ObjectiveEntryPoint;
import unnamed.ObjectiveEntryPointFactory;
import unnamed.ObjectiveSolutionBuilders;
import unnamed.ObservableResult;
import unnamed.QuestionTypes;
import unnamed.QuickAskApis;
import unnamed.RemoteSolutionSource;
import unnamed.ReportFetcher;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.ServiceFactory;
import unnamed.SolutionListHolder;
import unnamed.SolutionSource;
import unnamed.SubjectiveMkdsExercise;
import unnamed.SubjectiveSolutionBuilderFactory;
import unnamed.UserAnswerSource;
import unnamed.VtResultAdapter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import unnamed.hbf;
import unnamed.tbf;
import io.reactivex.Observable;

@Route("/quickAsk/solution/{askId}")
public class QuickAskSolutionRouter implements RouteHandler {

    /**
     * Filled from the {askId} segment of the route path; it becomes the exercise id and is the key
     * used to fetch the question when no JSON is given.
     */
    @PathVariable
    public long askId;

    /**
     * Optional serialized QuickAskQuestion; when present it is parsed instead of calling the API,
     * and a parse failure makes the load fail.
     */
    @RequestParam("quickAskQuestion")
    public String quickAskQuestionJson;

    /**
     * Copies the incoming bundle into the intent so ExerciseContainer sees the same extras, and
     * attaches the loader creator it uses to build its content. Request code and options are
     * forwarded, with options only converted to a bundle when present, and the method returns true
     * unconditionally.
     */
    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle, RouteCallback callback) {
        Intent intent = new Intent(context, ExerciseContainer.class);
        intent.putExtras(bundle);
        ExerciseContainerHelper.putLoaderCreator(intent, new QuickAskExerciseLoaderCreator(quickAskQuestionJson, askId));
        navigator.startActivity(intent, request.getRequestCode(), request.getOptions() != null ? request.getOptions().toBundle() : null);
        return true;
    }

    /**
     * Carries only the JSON string and ask id, so it can be stored in an intent; the loader itself
     * is built later by the container through create.
     */
    public static class QuickAskExerciseLoaderCreator implements ExerciseLoaderCreator {

        /**
         * A fixed id keeps serialized instances compatible across builds as long as the fields are
         * unchanged.
         */
        public static final long serialVersionUID = 3413990958244512648L;

        public final String quickAskQuestionJson;

        public final long askId;

        public QuickAskExerciseLoaderCreator(String quickAskQuestionJson, long askId) {
            this.quickAskQuestionJson = quickAskQuestionJson;
            this.askId = askId;
        }

        @Override
        public ExerciseLoader create() {
            return new QuickAskExerciseLoader(quickAskQuestionJson, askId);
        }
    }

    public static class QuickAskExerciseLoader implements ExerciseLoader {

        public static final long serialVersionUID = 865673262896954407L;

        public final long askId;

        public final String quickAskQuestionJson;

        /**
         * Applied to every route handler built by createExerciseEntryPoint; the two-argument
         * constructor passes an identity function, so by default the handler is returned as built.
         */
        public final Function<ExerciseRouteHandler, ExerciseRouteHandler> entryPointInterceptor;

        /**
         * Not final because requestData assigns it once the question type is known; it stays null
         * until a load has succeeded.
         */
        public Function<BaseActivity, ExerciseRouteHandler> exerciseEntryPointFunction;

        public QuickAskExerciseLoader(String quickAskQuestionJson, long askId) {
            this(quickAskQuestionJson, askId, wt -> wt);
        }

        public QuickAskExerciseLoader(String quickAskQuestionJson, long askId,
                                      Function<ExerciseRouteHandler, ExerciseRouteHandler> entryPointInterceptor) {
            this.askId = askId;
            this.quickAskQuestionJson = quickAskQuestionJson;
            this.entryPointInterceptor = entryPointInterceptor;
        }

        /**
         * The exercise argument is ignored; the handler comes from the function stored during
         * requestData, which already captured the loaded exercise and question.
         */
        @Override
        public ExerciseRouteHandler createExerciseEntryPoint(Exercise exercise, BaseActivity activity) {
            return entryPointInterceptor.apply(exerciseEntryPointFunction.apply(activity));
        }

        @Override
        public LiveData<BaseRsp<Exercise>> getExercise(ExerciseSource source) {
            ObservableResult<BaseRsp<Exercise>> result = new ObservableResult<>();
            // requestData runs inside the Single on an IO thread, so its blocking network calls
            // stay off the caller's thread, and an exception it throws ends in onFailed.
            Single.<Exercise>create(emitter -> emitter.onSuccess(requestData(source)))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseApiObserver<Exercise>() {
                        @Override
                        public void onFailed(int errCode, Throwable throwable) {
                            super.onFailed(errCode, throwable);
                            // On failure an empty response is posted, with no data and without
                            // code 1, so observers can tell it apart from a success.
                            result.postValue(new BaseRsp<>());
                        }

                        @Override
                        public void onSuccess(@androidx.annotation.NonNull Exercise exercise) {
                            BaseRsp<Exercise> rsp = new BaseRsp<>();
                            rsp.setData(exercise);
                            // Code 1 marks the response as successful for observers; failures
                            // never set it.
                            rsp.setCode(1);
                            result.postValue(rsp);
                        }
                    });

            return result;
        }

        @androidx.annotation.NonNull
        private Exercise requestData(ExerciseSource source) {
            QuickAskQuestion question = new ReportFetcher<>(QuickAskQuestion.class,
                    () -> {
                        if (quickAskQuestionJson != null) {
                            try {
                                // JsonUtils reads text that is not valid JSON as null instead of throwing.
                                QuickAskQuestion parsed = JsonUtils.fromJson(quickAskQuestionJson, QuickAskQuestion.class);
                                if (parsed == null) {
                                    throw new IllegalArgumentException("Unparsable quick ask question JSON");
                                }
                                return parsed;
                            } catch (Exception e) {
                                // A parse failure is reported as an error rather than falling back to the API.
                                throw new RuntimeException(e);
                            }
                        } else {
                            // Without JSON the question is fetched from the quick-ask API by
                            // askId, and only the response data is kept.
                            return ((BaseRsp<QuickAskQuestion>) QuickAskApis.get(0).getQuestion(askId).e()).getData();
                        }
                    }).get(source);

            // Builds an exercise whose id is askId, with the question's id as its only question, a
            // name ending in that id, and the question's user answer.
            Exercise exercise = ExerciseFactory.createWithAnswers(askId, Collections.singletonList(question.getQuestionId()), "快速提问" + question.getQuestionId(), Collections.singleton(question.getUserAnswer()));
            exercise.setStatus(1);
            if (!isSubjective(question)) {
                // Objective path: the handler is built lazily per activity from the exercise and
                // question captured here.
                exerciseEntryPointFunction = activity -> getObjectiveExerciseEntryPoint(exercise, activity, question);
            } else {
                // The subjective path needs the full solution list up front, fetched for the
                // question's course prefix and id, because both the solution list holder and the
                // answer source's index are built from it.
                UniSolutions uniSolutions = new ReportFetcher<>(UniSolutions.class,
                        () -> ServiceFactory.create(ApiUrls.baseUrl(), SolutionApi.class)
                                .fetchUniSolutions(question.getTikuPrefix(), question.getQuestionId()).e())
                        .get(source);
                // The sheet keeps its default name unless the fetched solutions carry a non-empty
                // one.
                if (!TextUtils.isEmpty(uniSolutions.name)) {
                    exercise.getSheet().setName(uniSolutions.name);
                }
                this.exerciseEntryPointFunction = activity -> getSubjectiveExerciseEntryPoint(exercise, activity, question, uniSolutions);
            }

            return exercise;
        }

        /**
         * Builds an objective route handler that reads solutions remotely for the question's
         * course. The index manager is keyed by "quick_ask" plus the exercise id, so exercise 42
         * gives "quick_ask42". The cache holder is disabled, and the same solution source feeds
         * the answer source so answer states compare against those remote solutions.
         */
        public static ExerciseRouteHandler getObjectiveExerciseEntryPoint(Exercise exercise, BaseActivity activity, @androidx.annotation.NonNull QuickAskQuestion question) {
            String tiCourse = question.getTikuPrefix();
            RemoteSolutionSource solutionSource = new RemoteSolutionSource(tiCourse, exercise, activity);
            ObjectiveEntryPoint.Builder builder = ObjectiveEntryPointFactory.builder();
            builder.tiCourse(tiCourse);
            builder.solutionParams(new SolutionParams(Bundle.EMPTY));
            builder.exercise(exercise);
            builder.indexManager(new BrowserIndexManager(tiCourse, "quick_ask" + exercise.getId()));
            ExerciseCacheHolder cacheHolder = new ExerciseCacheHolder(tiCourse, exercise);
            cacheHolder.setEnabled(false);
            cacheHolder.setConfig(CourseConfigs.of(tiCourse));
            builder.cacheHolder(cacheHolder);
            builder.activityRef(new ActivityRef(activity));
            builder.solutionSource(solutionSource);
            builder.answerSource(new ExerciseAnswerSource(question, solutionSource));
            return builder.build();

        }

        /**
         * Builds a subjective solution handler. Its cache holder is disabled, MKDS scoring is
         * turned off, and the solution params carry the course prefix and exercise id. The
         * solution id is set to the course prefix string, and solutions come from the prefetched
         * UniSolutions, both as a list and through a SolutionIndex consulted by the answer source.
         */
        public static ExerciseRouteHandler getSubjectiveExerciseEntryPoint(Exercise exercise, BaseActivity activity, @androidx.annotation.NonNull QuickAskQuestion question, UniSolutions uniSolutions) {
            ObjectiveSolutionBuilders.Builder builder = SubjectiveSolutionBuilderFactory.builder();
            builder.setSolutionListener(new ActivityRef(activity));
            builder.setExercise(exercise);

            String tiCourse = question.getTikuPrefix();
            ExerciseCacheHolder cacheHolder = new ExerciseCacheHolder(tiCourse, exercise);
            cacheHolder.setEnabled(false);
            builder.setSolutionResource(new CacheHolderResource(cacheHolder));

            SubjectiveMkdsExercise mkdsExercise = new SubjectiveMkdsExercise() {
                @Override
                public boolean isMkdsEnabled() {
                    return false;
                }
            };
            builder.setAnswerInfo(new VtResultAdapter(mkdsExercise));

            Bundle params = Bundle.EMPTY;
            SolutionParams solutionParams = new SolutionParams(params);
            solutionParams.tiCourse = question.getTikuPrefix();
            solutionParams.exerciseId = exercise.getId();
            builder.setSolutionParams(solutionParams);

            builder.setSolutionId(solutionParams.tiCourse);

            ShenlunExerciseReport report = new ShenlunExerciseReport();
            report.setAnalyses(new QuestionAnalysis[]{question.getQuestionAnalysis()});

            SolutionIndex solutionIndex = new SolutionIndex(uniSolutions);
            builder.setSolutionSource(new SolutionListHolder(uniSolutions));
            builder.setSolutionOptions(new ExerciseAnswerSource(question, solutionIndex));

            return builder.build();
        }

        /**
         * True only when the user answer exists, its inner answer is null or of a subjective type,
         * and the course prefix is "shenlun"; a shenlun question with an objective-type answer, or
         * with no user answer at all, takes the objective path.
         */
        public static boolean isSubjective(@androidx.annotation.NonNull QuickAskQuestion question) {
            UserAnswer userAnswer = question.getUserAnswer();

            return userAnswer != null && (userAnswer.getAnswer() == null || QuestionTypes.isSubjectiveType(userAnswer.getAnswer().getType()))
                    && question.getTikuPrefix().equals("shenlun");
        }
    }

    /**
     * Answers for a single question. getUserAnswer ignores the id and returns that question's
     * answer for any id asked, and the report holds its analysis when one exists.
     */
    public static class ExerciseAnswerSource implements UserAnswerSource {

        public final QuickAskQuestion question;

        public final SolutionSource solutionSource;

        public final MixReport report;

        public ExerciseAnswerSource(QuickAskQuestion question, SolutionSource solutionSource) {
            this.question = question;
            this.solutionSource = solutionSource;

            this.report = new MixReport();
            if (question.getQuestionAnalysis() != null) {
                this.report.setQuestionAnalyses(Collections.singletonList(question.getQuestionAnalysis()));
            }
        }

        @Override
        @Deprecated
        public List<PageAreaInfo> getPageAreaInfos() {
            return AnswerSourceDefaults.getPageAreaInfos(this);
        }

        @Override
        @Deprecated
        public void setPageAreaInfos(List<PageAreaInfo> list) {
            AnswerSourceDefaults.setPageAreaInfos(this, list);
        }

        @Nullable
        @Override
        public UserAnswer getUserAnswer(long questionId) {
            return question != null ? question.getUserAnswer() : null;
        }

        @Override
        public ExerciseReport getReport() {
            return report;
        }

        /**
         * Gives 1 or -1 when the answer is marked answered and a solution with a correct answer is
         * loaded, by asking that correct answer whether it matches. Every other case returns 10,
         * including no answer, an unanswered one, no solution value yet, or a solution without a
         * correct answer.
         */
        @Override
        public int getAnswerState(Long qId) {
            UserAnswer answer = getUserAnswer(qId);
            if (answer != null && answer.getAnswer() != null && answer.getAnswer().isAnswered()) {
                Solution solution = solutionSource.getSolution(qId).getValue();
                if (solution != null) {
                    Answer correctAnswer = solution.correctAnswer;
                    if (correctAnswer != null) {
                        return correctAnswer.isCorrect(answer.getAnswer()) ? 1 : -1;
                    }
                }
            }

            return 10;
        }
    }

    public static class SolutionIndex implements SolutionSource {

        public final KeyedLiveData<Long, Solution> solutionsById;

        /**
         * Keys each solution by its id widened to long, so lookups with the Long question ids used
         * elsewhere match.
         */
        public SolutionIndex(UniSolutions uniSolutions) {
            this.solutionsById = KeyedLiveDatas.fromList(uniSolutions.solutions, solution -> (long)solution.getId());
        }

        @Override
        public void loadSolutions(List<Long> currentQuestionIds) {

        }

        @androidx.annotation.NonNull
        @Override
        public LiveData<Solution> getSolution(Long questionId) {
            return this.solutionsById.get(questionId);
        }
    }

    /**
     * Declares a fetch of one question's UniSolutions for a course prefix and question id,
     * returned as an Observable.
     */
    public interface SolutionApi {
        @hbf("/android/{tiCourse}/solution/questions/{questionId}?format=ubb")
        Observable<UniSolutions> fetchUniSolutions(@tbf("tiCourse") String tiCourse,
                                            @tbf("questionId") long questionId);
    }
}
