package unnamed;

import android.content.Context;

/**
 * Where a module that owns the exercise screens can take over opening a premium-class exercise
 * task or its report (register a handler); without a handler the caller opens the default routes.
 */
public class ExerciseRouterProvider {

    /** Opens the exercise exerciseId of the question bank tikuPrefix. */
    public interface ExerciseRouteHandler {
        void open(Context context, String tikuPrefix, long exerciseId);
    }

    /** Opens the report of the exercise exerciseId of the question bank tikuPrefix. */
    public interface ReportRouteHandler {
        void open(Context context, String tikuPrefix, long exerciseId);
    }

    private static final ExerciseRouterProvider INSTANCE = new ExerciseRouterProvider();

    private volatile ExerciseRouteHandler routeHandler;
    private volatile ReportRouteHandler reportHandler;

    public static ExerciseRouterProvider getInstance() {
        return INSTANCE;
    }

    public ExerciseRouteHandler getRouteHandler() {
        return routeHandler;
    }

    public ReportRouteHandler getReportHandler() {
        return reportHandler;
    }

    public void setRouteHandler(ExerciseRouteHandler routeHandler) {
        this.routeHandler = routeHandler;
    }

    public void setReportHandler(ReportRouteHandler reportHandler) {
        this.reportHandler = reportHandler;
    }
}
