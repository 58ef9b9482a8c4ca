/*
 * Loads the data for one home card in the background and picks the card's current course. loadCard
 * first cancels any load still running through the shared disposable and sets the global course
 * set from the card. It then syncs the user and, for multi-quiz course sets, switches the user's
 * quiz before CardDataLoader loads the card. On the main thread, the chosen course and the course
 * list are saved to CourseConfigStore and the card is passed to onSuccess. Load errors go to
 * onError.
 */
package com.vallenix.android.module.home.tiku.cardloader;

import com.blankj.utilcode.util.ObjectUtils;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;

import unnamed.BaseObserver;
import unnamed.BaseViewModel;
import unnamed.CardDataLoader;
import unnamed.CourseConfigStore;
import unnamed.CourseManager;
import unnamed.KeCourseSetStore;
import unnamed.ResultFunction;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import unnamed.RxUtils;
import unnamed.SwitchQuizApi;
import unnamed.SyncUserApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.UserSession;
import io.reactivex.schedulers.Schedulers;

public class CardViewModel extends BaseViewModel {

    /**
     * Holds the running load's subscription, set in onSubscribe, so a later loadCard call can
     * cancel it.
     */
    private Disposable disposable;

    public void loadCard(Card card,
                   int courseId,
                   ResultFunction<Card, Boolean> onSuccess,
                   ResultFunction<Throwable, Boolean> onError) {

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        final FavoriteQuiz params = card.favoriteQuiz;
        // These two setters run on the calling thread, before the background work starts.
        CourseManager.getInstance().setCourseSet(params.getCourseSet());
        KeCourseSetStore.getInstance().setKeCourseSet(params.getKeCourseSet());
        RxUtils.create(() -> {
            final int userId = UserSession.getInstance().getUserId();
            // A failure in this sync or in the quiz switch does not stop the card load, because
            // onErrorReturnItem below replaces the error with params.
            new SyncUserApi(userId).syncCall(null);

            if (params.getCourseSet().isMultiQuiz()) {
                new SwitchQuizApi(
                        params.getCourseSet().getPrefix(),
                        params.getQuiz().getId()
                ).syncCall(null);
                // Reached only when the call above did not throw: store the quiz on the user.
                User user = UserSession.getInstance().getUser();
                if (user != null) {
                    user.setQuiz(params.getQuiz());
                    UserSession.getInstance().setUser(user);
                }
            }
            return params;
        }).onErrorReturnItem(params)
                .flatMap(param -> new CardDataLoader().load(card, courseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // This runs on the main thread, because observeOn follows the load.
                        onCardLoaded((Card) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    public void onCardLoaded(Card card) {
                        super.onNext(card);
                        // 没有课程列表时，课程ID置为0
                        if (ObjectUtils.isEmpty(card.courseList)) {
                            card.currentCourse = 0;
                        }
                        // 选定一个课程；优先使用参数中的课程ID
                        else if (Observable.fromIterable(card.courseList)
                                .any(config -> courseId == config.getId())
                                .blockingGet()) {
                            // blockingGet returns right away here, because fromIterable walks the
                            // in-memory list on this thread.
                            card.currentCourse = courseId;
                        }
                        // 否则选列表中的第一个课程
                        else {
                            // For courseId 7 and list ids [3, 5], no id matches, so the current
                            // course becomes 3. With [3, 7] it would be 7.
                            card.currentCourse = card.courseList.get(0).getId();
                        }

                        // 保存选定的课程
                        CourseConfigStore.getInstance().saveCurrentCourse(card.getQuizId(), card.getCurrentCourse());
                        // The course list is stored by course set id and quiz id, next to the
                        // chosen course saved just above.
                        CourseConfigStore.getInstance().saveCourseList(card.getCourseSetId(), card.getQuizId(), card.courseList);

                        if (onSuccess != null) {
                            onSuccess.apply(card);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors from the card load reach this point, because sync errors
                        // were already replaced by params.
                        super.onError(e);
                        if (onError != null) {
                            onError.apply(e);
                        }
                    }
                });
    }
}
