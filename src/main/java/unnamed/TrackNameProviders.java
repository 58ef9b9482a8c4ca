package unnamed;

import com.vallenix.android.module.jingpinban.overall.categorychat.adapter.ChartType;

import java.util.function.Function;

/** The event names of the overview's chart tiles, by chart: the home's tiles, and those of the offline class. */
public class TrackNameProviders {

    public static Function<ChartType, String> defaultProvider() {
        return type -> {
            switch (type) {
                case Forecast:
                    return "mydata.core";
                case Exercise:
                    return "mydata.quantity";
                case Duration:
                    return "mydata.time";
                default:
                    return "";
            }
        };
    }

    /** The offline class's score charts (mock exams, interview abilities, study time). */
    public static Function<ChartType, String> forScoreCharts() {
        return type -> {
            switch (type) {
                case OfflineMkScore:
                    return "mydata.score";
                case OfflineAbilityAverageScore:
                    return "mydata.ability";
                case OfflineDuration:
                    return "mydata.time";
                default:
                    return "";
            }
        };
    }

    /** The offline class's exercise charts (forecast, exercises, study time). */
    public static Function<ChartType, String> forExerciseCharts() {
        return type -> {
            switch (type) {
                case OfflineForecast:
                    return "mydata.core";
                case OfflineExercise:
                    return "mydata.quantity";
                case OfflineDuration:
                    return "mydata.time";
                default:
                    return "";
            }
        };
    }
}
