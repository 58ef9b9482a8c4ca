/*
 * Drives a learner's offline course page: the constructor wires window insets, the back button and
 * a scroll listener that restyles the title bar, and the other methods fill the list from server
 * data. loadOverall fetches the overall data and the ask summary together and hands both to
 * bindOverall. bindOverall builds the service grid, then either updates or creates the page
 * adapter, and finally fetches the school lecture that controls the ask-for-leave button.
 * Returning from any service task page calls loadOverall again, so the page runs in a loop of
 * fetch, bind and launch. showLecture sets the title and the history button separately from that
 * loop.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineUserPageBinding;
import com.vallenix.android.module.jingpinban.overall.SwitchDialog;
import com.vallenix.android.module.jingpinban.overall.primeservice.PrimeServiceViewHolder;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSummary;
import com.vallenix.android.module.offlinejingpinban.services.SchoolLecture;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.function.Consumer;
import unnamed.Router;
import unnamed.PrimeServiceAdapter;
import unnamed.PrimeServiceTask;
import unnamed.ViewTintHelper;
import unnamed.SchoolLectureApi;
import unnamed.OfflineAskApi;
import unnamed.InsetsListener;
import unnamed.PrimeLectureApi;
import unnamed.DisplayUtils;
import unnamed.WindowUtils;
import io.reactivex.Observable;

public class JPBOfflineUserPageUI {

    private final BaseActivity activity;
    private final JpbOfflineUserPageBinding binding;
    private final Consumer<PrimeLectureItem> onSwitch;
    private final String labelName;
    private final String labelCourse;

    public JPBOfflineUserPageUI(String labelName,
                                String labelCourse,
                                BaseActivity activity,
                                JpbOfflineUserPageBinding binding,
                                Consumer<PrimeLectureItem> onSwitch) {
        this.labelName = labelName;
        this.labelCourse = labelCourse;
        this.activity = activity;
        this.binding = binding;
        this.onSwitch = onSwitch;
        // The title bar handles insets through its own listener, and a fresh insets pass is
        // requested on the list once that listener is in place.
        binding.userTitleBar.setOnApplyWindowInsetsListener(new InsetsListener());
        binding.userList.requestApplyInsets();

        binding.back.setOnClickListener((v)->{
            activity.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.userRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Past 30dp of scroll the bar turns opaque white with dark status bar icons and
                // dark tint; at or under 30dp it goes back to transparent with white content. The
                // check runs on every scroll event, so each branch must set every style the other
                // one changes.
                if (recyclerView.computeVerticalScrollOffset() > DisplayUtils.dp2px(30)) {
                    WindowUtils.useDarkStatusBarIcons(activity.getWindow());
                    ViewTintHelper.tint(binding.userTitleBar, v -> {
                        // The tint callback is asked once per view: the bar itself maps to white,
                        // and every other view maps to the black color resource.
                        return v == binding.userTitleBar ? Color.WHITE : activity.getResources().getColor(R.color.fb_black);
                    });
                    binding.userTitleBar.setBackgroundColor(0xffffffff);
                } else {
                    WindowUtils.useLightStatusBarIcons(activity.getWindow());
                    WindowUtils.setTransparentStatusBar(activity.getWindow());
                    ViewTintHelper.tint(binding.userTitleBar, v -> {
                        // Near the top the bar maps to transparent and every other view to white,
                        // to sit over the light status bar icons.
                        return v == binding.userTitleBar ? Color.TRANSPARENT : Color.WHITE;
                    });
                    binding.userTitleBar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * Runs on first display and after every reload; the user's prime lecture is dereferenced at
     * once, so overall.getUserPrimeLecture() must not be null.
     */
    public  void bindOverall(Overall overall, OfflineAskSummary summary) {
        Overall.UserPrimeLecture userLecture = overall.getUserPrimeLecture();
        long lectureId = userLecture.id;
        final PrimeServiceAdapter primeServiceAdapter = new PrimeServiceAdapter(
                overall.getUserPrimeServiceStats(),
                lectureId,
                (v) -> new PrimeServiceViewHolder(v, R.layout.jpb_offline_prime_service_item),
                (v) -> JPBOfflineTaskConfig.of(v.getTaskType()),
                (view, v) -> {
                    // The task config is looked up again from the clicked item's task type to
                    // build the route for this lecture id.
                    PrimeServiceTask taskConfig = JPBOfflineTaskConfig.of(v.getTaskType());
                    activity.getResultLauncher().launch(
                            view,
                            taskConfig.routeBuilder.apply(lectureId),(result)->{
                                // Whatever result the task page returns, the whole page is
                                // reloaded so the service stats reflect the work just done.
                                loadOverall(lectureId);
                            });
                });

        // On reloads the existing adapter takes the new data instead of a fresh adapter being
        // attached; only the first bind creates one and configures the RecyclerView.
        if (binding.userRecyclerView.getAdapter() instanceof UserPageAdapter) {
            ((UserPageAdapter)binding.userRecyclerView.getAdapter())
                    .updateData(overall, summary, primeServiceAdapter);
        } else {
            UserPageAdapter adapter = new UserPageAdapter(this.labelName,
                    lectureId,
                    overall,
                    summary,
                    primeServiceAdapter,
                    activity.getResultLauncher());
            binding.userRecyclerView.setHasFixedSize(true);
            adapter.setupRecyclerView(binding.userRecyclerView);
        }

        // The school lecture is fetched again on every bind, so the ask-for-leave button follows
        // each reload.
        loadSchoolLecture(lectureId);
    }

    public void showLecture(PrimeLecture lecture) {
        bindPrimeLecture(lecture.getId(), lecture);
    }

    public void loadOverall(long lectureId) {
        // zip emits only after both requests have responded, pairing their data; if either stream
        // errors, no pair is emitted and bindOverall is not called.
        Observable.zip(
                PrimeLectureApi.getInstance().getOverall(lectureId),
                OfflineAskApi.getInstance().getAskSummary(lectureId), (overallRsp, summaryRsp)->{
                    return new Pair<>(overallRsp.getData(), summaryRsp.getData());
                })
        .subscribe(new BaseObserver<Pair<Overall, OfflineAskSummary>>() {
            @Override
            public void onSuccess(@NonNull Pair<Overall, OfflineAskSummary> pair) {
                bindOverall(pair.first, pair.second);
            }
        });
    }

    private void loadSchoolLecture(long lectureId) {
        // Hidden first, so a button left over from an earlier bind is not shown while the request
        // is pending.
        binding.askForLeave.setVisibility(View.GONE);
        SchoolLectureApi.getInstance().getSchoolLecture(lectureId).subscribe(new BaseRspObserver<SchoolLecture>() {
            @Override
            public void onFailed(int code, Throwable throwable) {
                binding.askForLeave.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(@NonNull SchoolLecture lecture) {
                // Visible only when the server returned a lecture; the click opens that lecture's
                // page through the router.
                binding.askForLeave.setVisibility(lecture == null ? View.GONE : View.VISIBLE);
                binding.askForLeave.setOnClickListener((view)->{
                    Router.getInstance().open(activity, SchoolLectureApi.buildPageRoute(lecture.id));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        });
    }

    private void bindPrimeLecture(long lectureId, PrimeLecture lecture) {
        binding.title.setText(lecture.getStudyTitle());

        binding.history.setOnClickListener((view)->{
            // A lecture chosen in the dialog is forwarded to the onSwitch callback given to the
            // constructor; the dialog also receives this lecture's id and the two labels.
            new SwitchDialog(activity, activity.getDialogManager(), onSwitch::accept, null)
                    .show(-1, lectureId, labelName, labelCourse);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

}
