/*
 * Single-page guide for template practice. Its one guide fragment reports two actions through a
 * shared listener. Download sends guests to login; for others it fetches the exercise info and
 * opens that exercise's sheet as a PDF. Next opens exercise creation with a template form and
 * closes this screen. The listener is attached again in onFragmentCreated, so a page that was
 * created by some other route still responds.
 */
package com.vallenix.android.uni.activity.guide;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.paper.ExerciseInfo;
import com.vallenix.android.uni.fragment.TemplatePaperGuideFragment;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.home.ti.menu.MenuRouter;

import unnamed.UserSession;
import unnamed.ExerciseInfoApi;
import unnamed.LoginHelper;
import unnamed.PdfOpener;
import unnamed.ToastUtils;

public class TemplatePracticeGuideActivity extends BaseGuideActivity {

    /**
     * One listener instance serves both the fragment built in createFragments and any fragment
     * passed to onFragmentCreated.
     */
    private TemplatePaperGuideFragment.OnGuideActionListener paperGuideListener = new TemplatePaperGuideFragment.OnGuideActionListener() {
        @Override
        public void onDownloadClick() {
            // Guests are shown the login screen instead of starting the download.
            if (UserSession.getInstance().isGuest()) {
                LoginHelper.showLogin(getActivity(), false);
            } else {
                downloadPaper();
            }
        }

        @Override
        public void onNextClick() {
            createExercise();
        }
    };

    @Override
    protected BaseFragment[] createFragments() {
        return new TemplatePaperGuideFragment[]{
                TemplatePaperGuideFragment.newInstance(
                        R.drawable.zineng_zujuan_icon,
                        R.string.functions_template_practice,
                        R.string.template_practice_guide_desc,
                        R.string.template_practice_lets_go).setListener(paperGuideListener)
        };
    }

    private void createExercise() {
        MenuRouter.openCreateExercise(
                getActivity(), getTiCourse(), CreateExerciseApi.CreateExerciseForm.genTemplateForm(), 13);
        // The guide is finished once exercise creation has been opened, so it is taken off the
        // back stack.
        finish();
    }


    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);

        // Fragments created outside createFragments get the same arguments and listener here, so
        // they behave like a freshly built page.
        if (fragment instanceof TemplatePaperGuideFragment) {
            TemplatePaperGuideFragment paperFragment = (TemplatePaperGuideFragment) fragment;
            paperFragment.setArguments(
                    TemplatePaperGuideFragment.newArguments(
                            R.drawable.zineng_zujuan_icon,
                            R.string.functions_template_practice,
                            R.string.template_practice_guide_desc,
                            R.string.template_practice_lets_go));
            paperFragment.setListener(paperGuideListener);
        }
    }

    private void downloadPaper() {
        // Requests the exercise info for the current course id. On success, the paper's exercise
        // id and sheet name, together with the ti course, identify the PDF to open. On failure, a
        // toast is shown.
        new ExerciseInfoApi(getCourseId()) {
            @Override
            protected void onSuccess(ExerciseInfo paper) {
                super.onSuccess(paper);
                PdfOpener.open(TemplatePracticeGuideActivity.this.getActivity(),
                        PdfInfo.Factory.forExercise(TemplatePracticeGuideActivity.this.getTiCourse(),
                                paper.getExerciseId(), paper.getSheetName()));
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtils.show("下载失败");
            }
        }.execute(getActivity());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registering for DIALOG_BUTTON_CLICKED lets onBroadcast close this guide whenever that
        // broadcast arrives.
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent msg) {
        super.onBroadcast(msg);
        if (msg.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "mockpaper";
    }
}
