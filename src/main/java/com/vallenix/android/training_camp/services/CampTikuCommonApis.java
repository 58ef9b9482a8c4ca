/*
 * Gives the plain and "hell" camp APIs one shared interface for home status, exercise hint and
 * report. Each create method returns an anonymous adapter that forwards calls to the wrapped
 * Retrofit interface. The home status and hint calls return the wrapped result unchanged.
 * getCampSummary sets a summary spec on each report before re-emitting it: the plain adapter uses
 * the specType it was given, and the hell adapter always uses 1.
 */
package com.vallenix.android.training_camp.services;

import com.vallenix.android.training_camp.home.CampHint;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.summary.CampSummary;

import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;
import unnamed.ExerciseUtils;
import io.reactivex.ObservableSource;

public interface CampTikuCommonApis {
    /**
     * Delegates with specType 2.
     */
    static CampTikuCommonApis create(CampTikuApis apis) {
        return create(apis, 2);
    }

    /**
     * The adapter captures apis and specType, so every summary from it gets a spec built from that
     * same specType.
     */
    static CampTikuCommonApis create(CampTikuApis apis, int specType) {
        return new CampTikuCommonApis() {
            @Override
            public Observable<? extends CampHomeStatus> getCampHomeStatus(String coursePrefix, int productId) {
                return apis.getCampHomeStatus(coursePrefix, productId);
            }

            @Override
            public Observable<CampHint> getCampExerciseHint(String coursePrefix, int productId, long exerciseId, int type) {
                return apis.getCampExerciseHint(coursePrefix, productId, exerciseId, type);
            }

            @Override
            public Observable<CampSummary> getCampSummary(String coursePrefix, int productId, long exerciseId) {
                // Each emitted summary passes through flatMap, and upstream errors reach the
                // subscriber untouched.
                return apis.getCampSummary(coursePrefix, productId, exerciseId)
                        .flatMap(campSummary -> applySpec(specType, campSummary));
            }

            // Sets the spec on the summary object in place and wraps that same object in a
            // one-item Observable, rather than a copy.
            private static ObservableSource applySpec(int specType, CampSummary summary) throws Exception {
                summary.setCampSummarySpec(ExerciseUtils.of(specType));
                return Observable.just(summary);
            }
        };
    }

    /**
     * Forwards to the hell endpoints; there is no specType parameter because applySpec below
     * always builds its spec from 1.
     */
    static CampTikuCommonApis create(CampHellTikuApis apis) {
        return new CampTikuCommonApis() {
            @Override
            public Observable<? extends CampHomeStatus> getCampHomeStatus(String coursePrefix, int productId) {
                return apis.getCampHomeStatus(coursePrefix, productId);
            }

            @Override
            public Observable<CampHint> getCampExerciseHint(String coursePrefix, int productId, long exerciseId, int type) {
                return apis.getCampExerciseHint(coursePrefix, productId, exerciseId, type);
            }

            @Override
            public Observable<CampSummary> getCampSummary(String coursePrefix, int productId, long exerciseId) {
                return apis.getCampSummary(coursePrefix, productId, exerciseId)
                        .flatMap(campSummary -> applySpec(campSummary));
            }

            // Works like the plain adapter's applySpec but always passes 1 to ExerciseUtils.of.
            private static ObservableSource applySpec(CampSummary summary) throws Exception {
                summary.setCampSummarySpec(ExerciseUtils.of(1));
                return Observable.just(summary);
            }
        };
    }

    /**
     * The wildcard return type lets the hell adapter return its own home status type, which
     * compiles only because it is a subtype of CampHomeStatus.
     */
    Observable<? extends CampHomeStatus> getCampHomeStatus(String coursePrefix, int productId);

    /**
     * The adapters in this interface pass the arguments straight through and do not read these
     * parameter annotations.
     */
    Observable<CampHint> getCampExerciseHint(@Path("coursePrefix") String coursePrefix,
                                          @Query("productId") int productId,
                                          @Query("exerciseId") long exerciseId,
                                          @Query("type") int type);

    Observable<CampSummary> getCampSummary(@Path("coursePrefix") String coursePrefix,
                                        @Path("productId") int productId,
                                        @Path("exerciseId") long exerciseId);
}
