/*
 * Hosts the offline study home, where a task page and a user page share one layout and one
 * status-bar style. onCreate wires the tabs and lets RouteGuard redirect away. It then builds both
 * page objects and picks the lecture to show, either the lectureId request parameter or one chosen
 * from the lecture list. loadLectureData fetches the lecture, the overall stats and the ask
 * summary together and passes them to both pages. A lecture that turns out to be online goes
 * through openLectureRoute, which passes on that screen's result before finishing.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.Transition;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineHomeBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineTasksPageBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineUserPageBinding;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSummary;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.LectureStore;
import unnamed.OfflineAskApi;
import unnamed.PrimeLectureApi;
import unnamed.RouteGuard;
import unnamed.Router;
import unnamed.SyllabusTaskAdapter;
import unnamed.TransitionUtils;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;
import io.reactivex.Observable;

@Route({"/{tiCourse}/offline/jingpinban/home",
        "/{keCourse}/offline/jingpinban/home/local"})
public class JPBOfflineHomeActivity extends BaseActivity implements SyllabusTaskAdapter.Listener {
    @ViewBinding
    public JpbOfflineHomeBinding binding;

    @RequestParam
    public long lectureId;
    @RequestParam(alternate = "fb_source")
    public String source;
    @PathVariable
    public String tiCourse;
    @PathVariable
    public String keCourse;

    // Both pages are assigned only in onCreate after the route guard lets it continue, so they
    // stay null when a redirect happens.
    public JPBOfflineTasksPageUI tasksPage;
    public JPBOfflineUserPageUI userPage;

    public RouteGuard routeGuard;

    // Makes the task and user tabs mutually exclusive and starts on the task tab. It runs before
    // userPage exists, and the null check in the listener covers that case.
    public final void bindTabs(JpbOfflineHomeBinding binding,
                          JpbOfflineTasksPageBinding taskBinding,
                          JpbOfflineUserPageBinding userBinding) {
        View.OnClickListener tabClickListener = v -> {
            binding.task.setSelected(v == binding.task);
            binding.user.setSelected(v == binding.user);
            taskBinding.taskList.setVisibility(v == binding.task ? View.VISIBLE : View.GONE);
            userBinding.userList.setVisibility(v == binding.user ? View.VISIBLE : View.GONE);
            // The task page always runs full screen. Each time the user page is shown, it reloads
            // the overall stats for the current lectureId and picks its status-bar style from how
            // far its list is scrolled.
            if (binding.task.isSelected()) {
                WindowUtils.setFullScreen(getWindow());
            }else{
                if(userPage!=null){
                    userPage.loadOverall(lectureId);
                }

                // Past 30dp of scroll the list sits under the status bar, so the screen stays full
                // screen. Nearer the top the flag is cleared and the light status bar style is
                // applied; an offset of 10dp, for example, gives the light style.
                if (userBinding.userRecyclerView.computeVerticalScrollOffset() > DisplayUtils.dp2px(30)) {
                    WindowUtils.setFullScreen(getWindow());
                }else{
                    WindowUtils.clearFullScreen(getWindow());
                    WindowUtils.setLightStatusBar(getWindow());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        binding.task.setOnClickListener(tabClickListener);
        binding.user.setOnClickListener(tabClickListener);
        // Fires the listener once, so the starting state is the task tab selected, the task list
        // shown and the user list hidden.
        binding.task.performClick();

        // Both lists share this one observer. Each scroll-state change animates the handover
        // button and its background with a 500ms slide, showing them only while the list is idle
        // and hiding them during a drag or fling.
        RecyclerView.OnScrollListener scrollObserver = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Transition slide = new Slide();
                slide.setDuration(500);
                // The children of both pages are excluded, so only the handover views take part in
                // the slide, not the list content.
                slide.excludeChildren(binding.taskPage.getRoot(), true);
                slide.excludeChildren(binding.userPage.getRoot(), true);
                TransitionUtils.beginDelayedTransition(binding.getRoot(), slide);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.handover.setVisibility(View.VISIBLE);
                    binding.handoverBg.setVisibility(View.VISIBLE);
                } else {
                    binding.handover.setVisibility(View.GONE);
                    binding.handoverBg.setVisibility(View.GONE);
                }

            }
        };

        taskBinding.taskRecyclerView.addOnScrollListener(scrollObserver);
        userBinding.userRecyclerView.addOnScrollListener(scrollObserver);
    }

    // Receives task-set taps from SyllabusTaskAdapter and forwards them to the tasks page, which
    // must already exist.
    @Override
    public void onTaskSetSelected(Syllabus.TaskSet taskSet) {
        tasksPage.startTaskSet(taskSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFullScreen(getWindow());
         JpbOfflineTasksPageBinding taskBinding = binding.taskPage;
        JpbOfflineUserPageBinding userBinding = binding.userPage;

        bindTabs(binding, taskBinding, userBinding);

        //不可访问直接跳转
        routeGuard = new RouteGuard(this);
        // When the guard redirects, nothing else is built and no data loads.
        if (routeGuard.shouldRedirect()) {
            routeGuard.redirect();
            return;
        }

        tasksPage = new JPBOfflineTasksPageUI(tiCourse, this, taskBinding);
        // Picking the lecture already on screen does nothing. Any other history item opens the
        // home route for its own id and online flag, with the source "jpbhistory".
        userPage = new JPBOfflineUserPageUI(tiCourse, keCourse, this, userBinding,item -> {
            if(item.getId() == lectureId){
                return;
            }
            Router.get().open(this,
                    RouterUtils.buildJingpinbanHomeRequest(tiCourse,
                            item.getId(), item.isOnline(), "jpbhistory"));
        });

        // A positive lectureId from the request loads directly. Zero or a negative value means no
        // id was given, so the list is fetched and one lecture is picked from it.
        if(lectureId>0) {
            loadLectureData(lectureId);
        }else{
            getDialogManager().showProgress(this, getString(R.string.loading));
            // A sentinel compared by reference, so a real item is never mistaken for "nothing
            // found".
            final PrimeLectureItem placeholder = new PrimeLectureItem();
            PrimeLectureApi.getInstance()
                    .listLectures(tiCourse,keCourse,0,10,-1)
                    .flatMap(rsp->{
                        if(CollectionUtils.isEmpty(rsp.getData())){
                            return Observable.just(placeholder);
                        }
                        // The pick order is the first item that is both selected and offline, else
                        // the first offline item, else the first item even if it is online.
                        // blockingGet returns at once because it runs over the in-memory list. For
                        // example, [A online+selected, B offline, C offline+selected] gives C, and
                        // [A online, B online] gives A, which onSuccess routes online.
                        PrimeLectureItem item = Observable.fromIterable(rsp.getData())
                                .filter(u->u.isSelected()&&!u.isOnline())
                                .first(placeholder)
                                .blockingGet();
                        if(item!=placeholder){
                            return Observable.just(item);
                        }
                        PrimeLectureItem item2 = Observable.fromIterable(rsp.getData())
                                .filter(u->!u.isOnline())
                                .first(rsp.getData().get(0))
                                .blockingGet();
                        return Observable.just(item2);
                    })
                    .subscribe(new BaseApiObserver<PrimeLectureItem>() {
                        @Override
                        public void onFailed(int code, Throwable e) {
                            super.onFailed(code, e);
                            onBackPressed();
                        }

                        @Override
                        public void onSuccess(@NonNull PrimeLectureItem data) {
                            // Only an empty list yields the placeholder, so the screen backs out
                            // here.
                            if(data==placeholder){
                                onBackPressed();
                                return;
                            }
                            if(data.isOnline()){
                                openLectureRoute(data.getId());
                            }else{
                                loadLectureData(data.getId());
                            }
                        }
                    });
        }

    }
    // Bundles the three responses zipped in loadLectureData so they arrive together in one
    // onSuccess.
    public static class MergedData extends BaseData{
        public PrimeLecture primeLecture;
        public Overall overall;
        public OfflineAskSummary askSummary;

        public MergedData(PrimeLecture primeLecture,
                           Overall overall,
                           OfflineAskSummary askSummary) {
            this.primeLecture = primeLecture;
            this.overall = overall;
            this.askSummary = askSummary;
        }
    }
    // Records the id first, so that later tab switches and history taps compare against the
    // lecture being loaded. zip emits a single MergedData only once all three requests emit, and a
    // failure in any of them backs out of the screen.
    public final void loadLectureData(long lectureId){
        this.lectureId = lectureId;
        dialogManager.showProgress(this, getString(R.string.loading));
        Observable.zip(PrimeLectureApi.getInstance().getPrimeLecture(lectureId),
                PrimeLectureApi.getInstance().getOverall(lectureId),
                OfflineAskApi.getInstance().getAskSummary(lectureId),
                (primeLectureProp, overallProp, askSummaryProp) -> {
                    return new MergedData(primeLectureProp.getData(),overallProp.getData(),askSummaryProp.getData());
                }
        )
                .subscribe(new BaseApiObserver<MergedData>() {
                    @Override
                    public void onFinish() {
                        dialogManager.dismissProgress();
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        onBackPressed();
                    }

                    @Override
                    public void onSuccess(@NonNull MergedData mergedData) {
                        // A missing lecture body is treated like an online lecture and routed
                        // away. Only offline lectures are stored and rendered.
                        if(mergedData.primeLecture.getLecture()==null||mergedData.primeLecture.getLecture().isOnline()){
                            //在线班状态
                            openLectureRoute(mergedData.primeLecture.getId());
                            return;
                        }

                        // Saves this lecture id under tiCourse in LectureStore before both pages
                        // render it.
                        LectureStore.get().save(mergedData.primeLecture.getId(), tiCourse);
                        tasksPage.showLecture(mergedData.primeLecture);
                        userPage.showLecture(mergedData.primeLecture);
                        userPage.bindOverall(mergedData.overall,mergedData.askSummary);
                    }
                });
    }

    // Opens the online home for the id, forwarding source. When that screen returns, its result
    // code and data are copied onto this activity and it finishes, so the caller receives the
    // online screen's result.
    public final void openLectureRoute(long lectureId){
        getResultLauncher().startForResult(this,
                RouterUtils.buildJingpinbanHomeRequest(tiCourse,
                        lectureId, true, source),
                activityResult -> {
                    setResult(activityResult.getResultCode(),activityResult.getData());
                    JPBOfflineHomeActivity.this.finish();
                });
    }
}
