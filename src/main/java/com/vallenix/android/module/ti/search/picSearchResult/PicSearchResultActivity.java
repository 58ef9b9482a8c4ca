/*
 * Shows the searched image as a rounded thumbnail and hosts a fragment with the search results for
 * it. Which fragment is used depends on whether the course is supported. The title bar's right
 * button opens feedback, but only once a non-zero question id has been set through setQuestionId.
 * Until then it shows a wait message. Tapping the thumbnail opens the full image.
 */
package com.vallenix.android.module.ti.search.picSearchResult;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.ti.R;
import com.vallenix.android.module.ti.search.home.SearchBaseFragment;
import com.vallenix.android.module.ti.search.home.SearchCommonQuestionFragment;
import com.vallenix.android.module.ti.search.home.SearchQuestionFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CourseUtils;
import unnamed.DisplayUtils;
import unnamed.FileUtils;
import unnamed.FragmentUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtils;
import unnamed.PicSearchNavigator;
import unnamed.ImageOptions;

/**
 * Shows the searched image and the question results for it. This screen owns the image file and
 * deletes it when it finishes.
 */
public class PicSearchResultActivity extends BaseActivity implements TitleBar.TitleBarListener {
    @RequestParam
    private String tiCourse;
    @RequestParam
    private String imagePath;

    @BindView
    ImageView ivQuestionPic;
    @BindView
    TitleBar titleBar;
    @BindView
    FrameLayout content;

    private SearchBaseFragment resultFragment;
    private Long questionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thumbnail is center-cropped with corners rounded by 6 dp, converted to pixels.
        ImageLoader.with(this).load(imagePath).apply(
                new ImageOptions().centerCrop().roundedCorners(DisplayUtils.dp2px(6.0F))
        ).into(ivQuestionPic);
        ivQuestionPic.setOnClickListener(this::onPicClick);

        // Both fragment types get the same arguments, including the constants 2 and true, so only
        // the course check picks between them.
        if (CourseUtils.isCourseSupported(tiCourse)) {
            resultFragment = SearchQuestionFragment.newInstance(tiCourse, 2, true, imagePath);
        } else {
            resultFragment = SearchCommonQuestionFragment.newInstance(tiCourse, 2, true, imagePath);
        }

        // The fragment is placed in the content container, with 0 and false passed to
        // FragmentUtils.
        FragmentUtils.addFragment(getSupportFragmentManager(), resultFragment, R.id.content, 0, false);

        titleBar.setRightImage(R.drawable.ti_feedback);
        titleBar.setListener(this);
    }

    private void onPicClick(View v) {
        PicSearchNavigator.openImage(this, imagePath);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Until this is called with a non-zero id, feedback is refused.
     */
    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    @Override
    public void onRightClick() {
        // A null id and an id of 0 both count as not ready; either one shows the wait toast.
        if (questionId == null || questionId == 0) {
            ToastUtils.show(R.string.ti_please_wait_then_feedback);
        } else {
            PicSearchNavigator.openFeedback(this, imagePath, tiCourse, questionId);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The file is deleted only when the screen finishes, not when a configuration change
        // recreates it, so a caller must not reuse the path after this screen is gone.
        if (isFinishing()) {
            FileUtils.delete(imagePath);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ti_pic_search_result_activity;
    }
}
