/*
 * Routes the detail_jam path to ExerciseContainer with a MkdsExerciseLoaderCreator. The creator
 * combines an exercise id taken from the bundle with the paperId request parameter. create builds
 * service handles and wraps them in blocking lambdas inside MkdsLoaderParams. Those lambdas fetch
 * solutions, the jam, the manual report and a list. The page builder then reads the solutions,
 * options, global version and jam back from that same MkdsLoaderParams. The analysis entry uses
 * those values to open a URL keyed by the jam id and data version.
 */
package com.vallenix.android.gwy.mkjxk.report.subjective;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.ExerciseLoaderCreator;
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.ActivityRef;
import unnamed.AnalysisEntryAdapter;
import unnamed.ExerciseContainerHelper;
import unnamed.AnalysisRouteUrls;
import unnamed.JamService;
import unnamed.JamServiceFactory;
import unnamed.LongPairFunction;
import unnamed.MkdsLoaderParams;
import unnamed.ReportApiLocator;
import unnamed.ReportService;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.Navigator;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.RouterDefaults;
import unnamed.ServiceFactory;
import unnamed.SolutionListHolder;
import unnamed.SubjectiveLoaderBuilderFactory;
import unnamed.SubjectiveMkdsExercise;
import unnamed.TiCourseApiUrl;
import io.reactivex.Observable;

@Route("/{tiCourse}/jam_analysis/manual_report/detail_jam")
public class ReportDetailJamRouter implements RouteHandler {
    @PathVariable
    public String tiCourse;
    /**
     * The report page also sends jamId, which this router does not read; the exercise id comes in params.
     */
    @RequestParam
    public long paperId;

    @Override
    public boolean handle(Context context, RouteNavigator routeNavigator, RouteRequest request,
                         Bundle savedInstanceState, RouteCallback callback) {
        // The intent carries every incoming extra, so SolutionParams in the container sees the
        // same values that are read here.
        Intent intent = new Intent(context, ExerciseContainer.class);
        intent.putExtras(savedInstanceState);
        SolutionParams params = new SolutionParams(savedInstanceState);
        // The exercise id comes from the bundle through params, and paperId comes from the request
        // parameter field.
        ExerciseLoaderCreator call = new MkdsExerciseLoaderCreator(params, params.exerciseId, paperId);
        ExerciseContainerHelper.setLoaderCreator(intent, call);
        routeNavigator.startActivity(intent, request.getRequestCode(),
                request.getTransition() != null ? request.getTransition().toBundle() : null);
        return true;
    }

    public static class MkdsExerciseLoaderCreator implements ExerciseLoaderCreator {
        public static final long serialVersionUID = 7649340034084034911L;
        public final SolutionParams params;
        public final long exerciseId;
        public final long paperId;

        public MkdsExerciseLoaderCreator(SolutionParams params, long exerciseId, long paperId) {
            this.params = params;
            this.exerciseId = exerciseId;
            this.paperId = paperId;
        }

        @Override
        public ExerciseLoader create() {
            // Two handles come from the same factory. One is used for the jam and the other for
            // shenlun solutions.
            JamService jamApiHolder = JamServiceFactory.getService();
            JamService shenlunApiHolder = JamServiceFactory.getService();
            // The base URL depends on the course, and this api is used only for fetchList with the
            // token.
            Api api = ServiceFactory.create(TiCourseApiUrl.getBaseUrl(params.tiCourse), Api.class);
            ReportService reportService = ServiceFactory.create(ReportApiLocator.baseUrl(), ReportService.class);
            // Shenlun solutions come from their own service, all others from the report service.
            LongPairFunction<Long, Long, UniSolutions> function = (jamId, secondId) -> {
                // TextUtils.equals accepts null, so a null course takes the report-service branch.
                // For example, "shenlun" with jamId 5 and secondId 9 calls getSolutions(5, 9). Any
                // other course ignores both ids and uses the paperId field.
                if (TextUtils.equals(params.tiCourse, "shenlun")) {
                    return shenlunApiHolder.getSolutions(jamId, secondId).blockingLast();
                }
                return reportService.getSolutions(params.tiCourse, paperId).blockingLast();
            };
            // Each lambda ends in blockingLast, so it blocks its calling thread until the stream
            // completes.
            MkdsLoaderParams loaderParams = new MkdsLoaderParams(params.tiCourse,
                    exerciseId,
                    function,
                    (jamId, paperId) -> jamApiHolder.getJam(params.tiCourse, jamId, paperId)
                            .flatMap(rsp -> Observable.just(rsp.getData())).blockingLast(),
                    id -> reportService.getManualReport(params.tiCourse, id, exerciseId).blockingLast(),
                    id -> api.fetchList(id, params.token).blockingLast());
            // The builder reads solutions, options, version and jam from the same loaderParams
            // instance that the loader was given, so it sees what loading stored there.
            return new ExerciseLoaderImpl(loaderParams, (exercise, activity) ->
                    SubjectiveLoaderBuilderFactory.builder()
                            .activityRef(new ActivityRef(activity))
                            .exercise(exercise)
                            .solutionParams(params)
                            .tiCourse(params.tiCourse)
                            .solutionListHolder(new SolutionListHolder(loaderParams.getSolutions()))
                            .solutionOptions(loaderParams.getSolutionOptions())
                            .analysisEntryAdapter(new AnalysisEntryAdapter(new JamAnalysisNavigator(params.tiCourse,
                                    loaderParams.getGlobalVersion(), loaderParams.getJam(), activity)))
                            .build());
        }
    }

    @Deprecated
    @Override
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        return RouterDefaults.routeDeprecated(this, context, request, callback);
    }

    /**
     * Opens the jam analysis page from a subjective solution page.
     */
    public static class JamAnalysisNavigator implements SubjectiveMkdsExercise {
        public final String tiCourse;
        public final GlobalVersion globalVersion;
        public final Jam jam;
        public final Context context;

        public JamAnalysisNavigator(String tiCourse, GlobalVersion globalVersion,
                                    Jam jam, Context context) {
            this.tiCourse = tiCourse;
            this.globalVersion = globalVersion;
            this.jam = jam;
            this.context = context;
        }

        @Override
        public void openAnalysis() {
            // If either the jam or the global version is missing, the method opens nothing.
            if (jam == null || globalVersion == null) {
                return;
            }
            // The URL combines the jam id, a fixed 0, the data version and the jam's subject.
            Navigator.open(context,
                    AnalysisRouteUrls.analysisUrl(tiCourse, jam.getId(),
                            0, globalVersion.dataVersion, jam.getSubject()));
        }
    }
}
