/*
 * Shows a paged list of papers for the Label passed in the arguments, with PagingController as the
 * adapter and LabelPaperSource as the data source. Tapping a paper checks the user's membership
 * state, then either opens the exercise screen for a result or offers a purchase dialog.
 * Long-press download goes through ExerciseNavigator. The exercise screen reports back under
 * request code 18, and onActivityResult passes the result to PaperStatusUpdater so the row's
 * status can change. statusUpdater exists only after onActivityCreated, so results before then are
 * dropped.
 */
package com.vallenix.android.essay.feature.smartcheck.paperlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;

import unnamed.CacheManager;
import unnamed.ExerciseNavigator;
import unnamed.ItemDivider;
import unnamed.LabelPaperSource;
import unnamed.MemberDialogs;
import unnamed.MemberManager;
import unnamed.PagingController;
import unnamed.PagingViewModel;
import unnamed.PaperStatusUpdater;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;
import unnamed.UserSession;

public class PapersFragment extends FbFragment implements PaperViewHolder.PaperActionListener {

    @BindView
    RecyclerView recyclerView;

    private PaperStatusUpdater statusUpdater;
    /**
     * Created at field initialisation because createContentView uses it before onActivityCreated
     * runs init.
     */
    private PagingController<SmartCheckPaper, Integer, PaperViewHolder> adapter = new PagingController<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.adapter.createView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The Label is read under its class name as the key; the fragment must be created with
        // arguments, or getArguments() is null and this line throws.
        Label label = getArguments().getParcelable(Label.class.getName());
        PagingViewModel<SmartCheckPaper, Integer> src = new LabelPaperSource(label, "review");
        // The updater is handed the source's loadNextPage method reference and this fragment,
        // tying it to the same data source the adapter pages through.
        this.statusUpdater = new PaperStatusUpdater(src::loadNextPage, PapersFragment.this);
        adapter.init(this, src, this.statusUpdater).start();
        recyclerView.addItemDecoration(new ItemDivider(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 18 is the request code set in openExercise; any other code or result is passed to the
        // superclass.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
            long exerciseId = data.getLongExtra("exerciseId", 0);
            // An exercise id of 0 means the result carries no exercise, so there is nothing to
            // update.
            if (exerciseId == 0) {
                return;
            }
            long paperId = data.getLongExtra("paperId", 0);
            boolean submitted = data.getBooleanExtra("exercise_submitted", false);
            if (statusUpdater != null) {
                statusUpdater.updateExercise(paperId, exerciseId, submitted);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NonNull
    private SmartCheckPaper checkPaperQuota(SmartCheckPaper paper) {
        final long paperId = paper.getId();
        final long exerciseId = paper.getPaperExercise() == null ||
                paper.getPaperExercise().isSubmitted() ? 0 : paper.getPaperExercise().getId();
        UserMemberState userMemberState = MemberManager.getInstance().getMemberState(
                "shenlun");
        // The purchase dialog appears when the state is missing, or when the count is 0 or less
        // for a non-member. For example, a count of 0 with membership opens directly and logs the
        // member status, and a count of 3 without membership opens directly and logs the has-count
        // status.
        if (userMemberState == null ||
                (userMemberState.getPaperCorrentCount() <= 0 && !userMemberState.isMember())) {
            new AlertDialog.Builder(getActivity())
                    .dialogManager(getDialogManager())
                    .message("你的套卷批改次数为0次，购买后可提交答案并批改")
                    .positiveButton("去购买")
                    .negativeButton("先练习")
                    .listener(new AlertDialog.DialogListener() {
                        @Override
                        public void onNegativeClick() {
                            // The negative button still opens the exercise, so the user can
                            // practise without buying.
                            openExercise(paperId, exerciseId);
                            EventLogger.log(10020500L, "类型", "套题", "状态", "无次数");
                        }

                        @Override
                        public void onPositiveClick() {
                            openMemberPay(paperId);
                            EventLogger.log(10020501L, "类型", "套题");
                        }
                    })
                    .build()
                    .show();
        } else {
            // userMemberState is non-null here because the if branch took every null case.
            openExercise(paperId, exerciseId);
            EventLogger.log(10020500L, "类型", "套题",
                    "状态", userMemberState.isMember() ? "会员" : "有次数"
            );
        }
        return paper;
    }

    @Override
    public void onPaperClick(SmartCheckPaper paper) {
        // Skips the tap when detached, since the dialog and the router both need the activity.
        if (getActivity() == null) {
            return;
        }
        checkPaperQuota(paper);
    }

    @Override
    public void onPaperDownload(SmartCheckPaper paper) {
        // Anonymous users get the member dialog instead of a download.
        if (UserSession.getInstance().isAnonymous()) {
            MemberDialogs.show(getFbActivity());
        } else if (getActivity() != null) {
            // The download is tagged with the current global cache version from CacheManager.
            long cacheVersion = CacheManager.getInstance().getCacheVersion().getGlobalVersion();
            long paperId = paper.getId();
            ExerciseNavigator.downloadPaper(getActivity(),
                    paperId,
                    cacheVersion,
                    paper.getName(),
                    "exercise",
                    false,
                    "type_paper");
        }
    }

    /**
     * The request code 18 ties this screen's result back to onActivityResult.
     */
    private void openExercise(long paperId, long exerciseId) {
        RouteRequest route = new RouteRequest.Builder()
                .uriPath("/essay/exercise")
                .addParam("paperId", paperId)
                .addParam("exerciseId", exerciseId)
                .addParam("sheetType", 1)
                .requestCode(18)
                .build();

        Router.getInstance()
                .openForResult(this, route);
    }

    private void openMemberPay(long paperId) {
        // With a paperId of 42, fb_source becomes "tjpg_practice_shenlun_42". The screen is opened
        // without a result, so nothing here reacts when it closes.
        RouteRequest route = new RouteRequest.Builder()
                .uriPath("/member/pay")
                .addParam("tiCourse", "shenlun")
                .addParam("fb_source", String.format("tjpg_practice_%s_%s", "shenlun", paperId))
                .build();
        Router.getInstance().open(getContext(), route);
    }
}
