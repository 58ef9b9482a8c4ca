package com.vallenix.android.module.interview_qa.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ToastUtils;

/**
 * An interview Q&A exercise's correction: loads the exercise, then shows one page per question,
 * each the fragment the screen creates for it.
 */
public abstract class CorrectionBaseActivity extends BaseActivity {

    @RequestParam
    protected long exerciseId;

    protected TitleBar titleBar;

    protected ViewPager viewPager;

    protected ExerciseDetail exerciseDetail;

    @Override
    public int getLayoutId() {
        return R.layout.interview_qa_correction_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.view_pager);
        String title = getSimulateTitle();
        if (title != null) {
            titleBar.setTitle(title);
        }
        dialogManager.show(LoadingDataDialog.class);
        requestExerciseDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<ExerciseDetail>>() {
                    @Override
                    public void onSuccess(BaseRsp<ExerciseDetail> rsp) {
                        if (rsp.getData() == null || isFinishing()) {
                            return;
                        }
                        onDetailLoaded(rsp.getData());
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        ToastUtils.show(getString(R.string.load_data_fail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogManager.dismiss(LoadingDataDialog.class);
                    }
                });
    }

    /** Shows a page for each of the exercise's questions. */
    public void onDetailLoaded(ExerciseDetail detail) {
        exerciseDetail = detail;
        final int count = detail.getUserInterviewQuestions() == null ? 0 : detail.getUserInterviewQuestions().size();
        // every question's page stays, so what the teacher typed on one is kept while he pages on
        viewPager.setOffscreenPageLimit(Math.max(1, count));
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(detail, position);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
    }

    public abstract FbFragment createFragment(ExerciseDetail exerciseDetail, int position);

    public abstract Observable<BaseRsp<ExerciseDetail>> requestExerciseDetail();

    /** The title over the pages; null keeps the one the screen sets itself. */
    public String getSimulateTitle() {
        return null;
    }
}
