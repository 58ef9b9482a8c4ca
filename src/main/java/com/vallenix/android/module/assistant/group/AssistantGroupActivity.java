/*
 * Drives the assistant group home screen: it asks the view model for subjects, picks a default
 * subject, and renders the home info loaded for whichever subject is selected. Three LiveData
 * streams (subjects, selected subject and home info) are observed in onCreate, and each one feeds
 * the next through selectSubject. User actions on the bottom button, episode rows, subject
 * switcher and province dialog lead back into selectSubject, into onEnrollClick's three branches,
 * or into openAssistantLink, which fetches a URL and routes to it. A per-subject preference flag
 * means the add-instructor prompt after a trial-play return is attempted at most once per subject.
 */
package com.vallenix.android.module.assistant.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.assistant.R;
import com.vallenix.android.module.assistant.databinding.AssistantGroupActivityBinding;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.AssistantApi;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.CourseManager;
import unnamed.EventTracker;
import unnamed.GroupHomeAdapter;
import unnamed.InstructorHelper;
import unnamed.WindowUtils;
import unnamed.ProvinceDialog;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ModulePreferences;
import unnamed.SubjectSwitcherDialog;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

@Route("/assistant/busiHomes")
public class AssistantGroupActivity extends BaseActivity {

    @ViewBinding
    public AssistantGroupActivityBinding binding;

    /**
     * Defaults to the current course set's prefix. onCreate uses it to choose the first subject
     * whose course set list contains it.
     */
    @RequestParam
    public String courseSetPrefix = CourseManager.getInstance().getCourseSet().getPrefix();

    public AssistantGroupViewModel viewModel;

    /**
     * Set to true just before an assistant link is opened. onResume clears it when a subject is
     * selected.
     */
    public boolean needRefreshOnResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setStatusBarTransparent(getWindow());
        WindowUtils.setTitleBarPadding(binding.titleBar);
        // Stays up until the first home info reaches showHomeInfo, or an empty subject list
        // arrives; either one dismisses it.
        dialogManager.showProgress(this, "");
        binding.back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewModel = new ViewModelProvider(this).get(AssistantGroupViewModel.class);
        // An empty list dismisses the spinner and leaves the screen without subjects. The view
        // model also publishes an empty list when the subject request fails.
        viewModel.getSubjectsData().observe(this, subjects -> {
            if (CollectionUtils.isEmpty(subjects)) {
                dialogManager.dismissProgress();
                return;
            }
            // Falls back to the first subject, and the first match in list order wins. For
            // example, with subjects A [x], B [y, p] and C [p] and the prefix p, B is chosen and C
            // is never checked.
            AssistantGroupSubject defaultSubject = subjects.get(0);
            for (AssistantGroupSubject subject : subjects) {
                if (!CollectionUtils.isEmpty(subject.getCourseSetList()) && subject.getCourseSetList().contains(courseSetPrefix)) {
                    defaultSubject = subject;
                    break;
                }
            }
            // The switcher is drawn before selection. selectSubject then fires the
            // selected-subject observer, which redraws it with the same list and subject.
            showSubjects(subjects, defaultSubject);
            viewModel.selectSubject(defaultSubject);
        });
        // Redraws the switcher label, and the dialog's current subject, each time the selection
        // changes, including picks made from the switcher dialog.
        viewModel.getSelectedSubjectData().observe(this, subject ->
                showSubjects(viewModel.getSubjectsData().getValue(), subject));
        // Each home info delivered is tracked as a show event first, so the event carries that
        // home info's instructor flag and the selected subject's name.
        viewModel.getHomeInfoData().observe(this, groupHomeInfo -> {
            buildStatistics().track("assisthome_show");
            showHomeInfo(groupHomeInfo);
        });
        viewModel.loadSubjects();
    }

    /**
     * Both event fields start as empty strings and stay that way when the view model, the home
     * info or the selected subject is not there yet. The add-counselor field becomes one of two
     * fixed strings, depending on isAddInstructor.
     */
    public final EventTracker buildStatistics() {
        String addCounselorStatus = "";
        String subjectName = "";
        if (viewModel != null) {
            if (viewModel.getHomeInfoData().getValue() != null) {
                addCounselorStatus = viewModel.getHomeInfoData().getValue().isAddInstructor() ? "是" : "否";
            }
            if (viewModel.getSelectedSubjectData().getValue() != null) {
                subjectName = viewModel.getSelectedSubjectData().getValue().getName();
            }
        }
        return EventTracker.create()
                .put("course", subjectName)
                .put("add_counselor_status", addCounselorStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshOnResume && viewModel.getSelectedSubjectData().getValue() != null) {
            needRefreshOnResume = false;
            viewModel.selectSubject(viewModel.getSelectedSubjectData().getValue());
        }
    }

    /**
     * Picks one of three paths from the current home info. If an instructor is already added, it
     * opens the instructor page. If a district is needed, it shows a province picker. Otherwise it
     * fetches and opens the plain assistant link. Before any home info arrives it does nothing.
     */
    public final void onEnrollClick() {
        if (viewModel.getHomeInfoData().getValue() == null) {
            return;
        }
        GroupHomeInfo homeInfo = viewModel.getHomeInfoData().getValue();
        if (homeInfo.isAddInstructor()) {
            InstructorHelper.openInstructorPage();
        } else if (homeInfo.isNeedDistrict()) {
            // loadProvinces serves the cached list after its first successful load, so later taps
            // reach onSuccess without a new request.
            viewModel.loadProvinces().subscribe(new BaseObserver<List<Province>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    dialogManagerForProvinces(AssistantGroupActivity.this).showProgress(toBaseActivityForProvinces(AssistantGroupActivity.this), "");
                }

                @Override
                public void onSuccess(@NonNull List<Province> provinces) {
                    // Choosing a province tracks a click, then fetches the province-specific link
                    // for the same home info.
                    new ProvinceDialog(toBaseActivityForProvinces(AssistantGroupActivity.this), homeInfo.getSelectProvinceTip(), provinces, (Consumer<Province>) province -> {
                        statisticsOf(AssistantGroupActivity.this).track("assisthome_province_click");
                        openLinkForProvince(AssistantGroupActivity.this, homeInfo, province);
                    }).show();
                }

                @Override
                public void onFinish() {
                    dialogManagerForProvinces(AssistantGroupActivity.this).dismissProgress();
                }
            });
        } else {
            openAssistantLink(homeInfo, null);
        }

    }

    /**
     * Dismisses the spinner from onCreate or from the subject switcher, and rebinds the bottom
     * button for the new home info. If a GroupHomeAdapter is already attached, it is updated in
     * place rather than replaced, so a subject switch keeps the same list adapter.
     */
    public final void showHomeInfo(GroupHomeInfo groupHomeInfo) {
        dialogManager.dismissProgress();
        binding.bottomActionBtn.setText(groupHomeInfo.getButtonName());
        binding.bottomActionBtn.setOnClickListener(v -> {
            buildStatistics().track("assisthome_button_click");
            onEnrollClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (binding.itemList.getAdapter() instanceof GroupHomeAdapter) {
            ((GroupHomeAdapter) binding.itemList.getAdapter()).updateGroupInfo(groupHomeInfo);
        } else {
            // Taps on the adapter's enroll action go to onEnrollClick, and episode taps go to
            // onEpisodeClick.
            GroupHomeAdapter adapter = new GroupHomeAdapter(groupHomeInfo, v -> onEnrollClick(), this::onEpisodeClick);
            GroupHomeAdapter.setupLinearLayout(binding.itemList);
            binding.itemList.setAdapter(adapter);
        }
    }

    /**
     * Handles an episode tap and tracks it with a label chosen along the way. The label stays the
     * default reservation text unless the episode is live for a user with an instructor added, or
     * a trial play page is opened. Does nothing before home info exists.
     */
    public final void onEpisodeClick(GroupHomeInfo.AssistantEpisode assistantEpisode) {
        if (viewModel.getHomeInfoData().getValue() == null) {
            return;
        }
        String buttonName = "预约";
        if (viewModel.getHomeInfoData().getValue().isAddInstructor()) {
            // With an instructor added, the episode's own link is opened only when it is
            // non-empty. The event is tracked either way.
            if (!TextUtils.isEmpty(assistantEpisode.getLink())) {
                Router.getInstance().openUrl(this, assistantEpisode.getLink());
            }
            if (assistantEpisode.getEpisodeStatus() == GroupHomeInfo.AssistantEpisode.STATUS_LIVE) {
                buttonName = "进入直播";
            }
        } else {
            // Without an instructor, a trial episode opens its play page for a result; for
            // example, keCourse abc and episodeId 42 give /abc/episode/42/play. Any other episode
            // goes to the add-instructor prompt.
            if (assistantEpisode.isPreExperience()) {
                // 1997: request code of the trial play page, checked in onActivityResult
                Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                        .setPath(String.format("/%s/episode/%s/play", assistantEpisode.getKeCourse(), assistantEpisode.getEpisodeId()))
                        .put("bizId", assistantEpisode.getBizId())
                        .put("bizType", assistantEpisode.getBizType())
                        .setRequestCode(1997)
                        .build()
                );
                buttonName = "试听";
            } else {
                showAddInstructorDialog();
            }
        }
        buildStatistics().put("live_interaction_type", buttonName).track("assisthome_liveinteraction_click");
    }

    /**
     * Always shows the switcher, and sets its label only when a subject is given. With a null or
     * empty list, any click listener is removed, so the switcher cannot open the dialog.
     */
    public final void showSubjects(List<AssistantGroupSubject> subjects, AssistantGroupSubject defaultSubject) {
        binding.subjectSwitcher.setVisibility(View.VISIBLE);
        if (defaultSubject != null) {
            binding.subjectSwitcher.setText(defaultSubject.getName());
        }
        if (CollectionUtils.isEmpty(subjects)) {
            binding.subjectSwitcher.setOnClickListener(null);
        } else {
            binding.subjectSwitcher.setOnClickListener(v -> {
                // A subject picked in the dialog is passed to selectSubject, and the spinner is
                // shown again.
                new SubjectSwitcherDialog(this, subjects, defaultSubject, subject -> {
                    viewModel.selectSubject(subject);
                    dialogManager.showProgress(this, "");
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Requests a join link keyed by the home info's channelId and posterId. A picked province adds
     * its id through the province-specific request, and a null province uses the plain request.
     */
    public final void openAssistantLink(GroupHomeInfo homeInfo, Province province) {
        Observable<BaseRsp<AssistantLink>> observable;
        long groupChannelId = homeInfo.getChannelId();
        long posterId = homeInfo.getPosterId();
        if (province == null) {
            observable = AssistantApi.getInstance().getLink(groupChannelId, posterId);
        } else {
            observable = AssistantApi.getInstance().getProvinceLink(groupChannelId, posterId, province.getId());
        }
        observable.subscribe(new BaseRspObserver<AssistantLink>() {
            @Override
            public void onSuccess(@NonNull AssistantLink assistantLink) {
                // A missing response or link opens nothing and leaves needRefreshOnResume
                // unchanged.
                if (assistantLink == null || assistantLink.getLink() == null) {
                    return;
                }
                needRefreshOnResume = true;
                Router.getInstance().openUrl(toBaseActivityForLink(AssistantGroupActivity.this), assistantLink.getLink());
            }
        });
    }

    /**
     * Returns early without home info or when an instructor is already added. A district
     * requirement sends it into onEnrollClick's province flow. Otherwise it shows a confirm dialog
     * with the server's tip, whose positive button calls onEnrollClick.
     */
    public final void showAddInstructorDialog() {
        if (viewModel.getHomeInfoData().getValue() == null) {
            return;
        }
        GroupHomeInfo homeInfo = viewModel.getHomeInfoData().getValue();
        if (homeInfo.isAddInstructor()) {
            return;
        }
        if (homeInfo.isNeedDistrict()) {
            onEnrollClick();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog shares the activity's dialogManager as its manager.
            builder.setDialogManager(dialogManager);
            builder.setTitle("提示");
            builder.setMessage(homeInfo.getAddInstructorTip());
            builder.setPositiveButton(R.string.confirm);
            builder.setNegativeButton(null);
            builder.setListener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    confirmAddInstructor(AssistantGroupActivity.this);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Returns early unless a subject is selected. Only a return from the trial play page, the
     * first time for that subject, attempts the add-instructor prompt. The flag is stored after
     * the attempt even when showAddInstructorDialog returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewModel == null || viewModel.getSelectedSubjectData().getValue() == null) {
            return;
        }
        AssistantGroupSubject selectedSubject = viewModel.getSelectedSubjectData().getValue();
        // 1997: returning from the trial play page
        if (requestCode == 1997 && !isEpisodeNoticeShown(selectedSubject)) {
            showAddInstructorDialog();
            markEpisodeNoticeShown(selectedSubject);
        }
    }

    /**
     * This static forwarder, and those below it, let the anonymous observers and dialog listeners
     * reach the activity's members through an explicit activity argument.
     */
    public static void confirmAddInstructor(AssistantGroupActivity activity) {
        activity.onEnrollClick();
    }

    public static BaseActivity toBaseActivityForProvinces(AssistantGroupActivity activity) {
        return activity.getActivity();
    }

    public static DialogManager dialogManagerForProvinces(AssistantGroupActivity activity) {
        return activity.dialogManager;
    }

    public static EventTracker statisticsOf(AssistantGroupActivity activity) {
        return activity.buildStatistics();
    }

    public static void openLinkForProvince(AssistantGroupActivity activity, GroupHomeInfo homeInfo, Province province) {
        activity.openAssistantLink(homeInfo, province);
    }

    public static BaseActivity toBaseActivityForLink(AssistantGroupActivity activity) {
        return activity.getActivity();
    }

    /**
     * 获得是否展示过进入直播的提示
     */
    public static boolean isEpisodeNoticeShown(final AssistantGroupSubject assistantGroupSubject) {
        // The key joins a fixed prefix with the subject id, so each subject has its own flag in
        // the module's preferences. It reads false until markEpisodeNoticeShown stores true.
        return ModulePreferences.get("com.vallenix.android.module.assistant", "episode_notice_showed_" + assistantGroupSubject.getId(), false);
    }

    /**
     * 标记直播提示已经展示
     */
    public static void markEpisodeNoticeShown(final AssistantGroupSubject assistantGroupSubject) {
        ModulePreferences.put("com.vallenix.android.module.assistant", "episode_notice_showed_" + assistantGroupSubject.getId(), true);
    }
}
