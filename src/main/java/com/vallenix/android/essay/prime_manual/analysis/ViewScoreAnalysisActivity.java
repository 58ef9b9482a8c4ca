/*
 * Shows a pager of score analyses, each with the teacher avatar, the score or an annotation label,
 * and a comment. onCreate rejects an empty list and then lets setupViews build a ScoreAdapter,
 * open the page whose id matches currScoreAnalysisId, and show the indicator only when there are
 * several pages. The content panel slides up on open. Tapping the root container or pressing back
 * slides it down, and the activity finishes only when that animation ends. ScoreAdapter caches
 * each page's view by position, so ViewScoreAnalysisViewPager can fetch the current page through
 * getItemView and size itself to it.
 */
package com.vallenix.android.essay.prime_manual.analysis;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.report.ScoreAnalysis;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.indicator.ViewPagerIndicator;
import com.joooonho.SelectableRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageUrlUtils;
import unnamed.IndicatorPainter;
import unnamed.SmoothInterpolator;
import unnamed.ToastUtils;
import unnamed.BasePagerAdapter;
import unnamed.WindowUtils;

public class ViewScoreAnalysisActivity extends BaseActivity {
    @BindView
    ViewGroup rootContainer;
    @BindView
    ViewGroup contentContainer;
    @BindView
    ViewScoreAnalysisViewPager viewPager;
    @BindView
    ViewPagerIndicator indicator;

    @RequestParam
    private List<ScoreAnalysis> scoreAnalysisList;
    @RequestParam
    private int currScoreAnalysisId;
    @RequestParam
    private Teacher teacher;

    private ScoreAdapter scoreAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Android 8.0 the platform rejects a fixed orientation for a translucent activity, and
        // setupWindow makes this window translucent, so that release keeps the default
        // orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A null or empty list shows a load-failure toast and finishes. The return keeps
        // setupViews from running with no pages.
        if (CollectionUtils.isEmpty((Collection) scoreAnalysisList)) {
            ToastUtils.show("加载失败");
            finish();
            return;
        }

        setupViews();
    }

    private void setupViews() {
        scoreAdapter = new ScoreAdapter(teacher, scoreAnalysisList);
        viewPager.setAdapter(scoreAdapter);
        int pos;
        // If no id matches, pos ends equal to the list size and ViewPager clamps it to the last
        // page. For ids [3, 7, 9] and currScoreAnalysisId 7, pos is 1. For 5, pos is 3 and the
        // pager shows page 2.
        for (pos = 0; pos < scoreAnalysisList.size(); pos++) {
            if (scoreAnalysisList.get(pos).getId() == currScoreAnalysisId) {
                break;
            }
        }
        viewPager.setCurrentItem(pos);

        // With zero or one page the indicator is hidden and never attached to the pager.
        if (scoreAdapter.getCount() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setIndicatorPainter(new IndicatorPainter(0x4c, 214, 215, 224));
            indicator.setViewPager(viewPager);
            indicator.setVisibility(View.VISIBLE);
        }

        // A tap on the root container dismisses the panel through the same slide-out that back
        // uses.
        rootContainer.setOnClickListener(this::onRootClick);

        slideToUp(contentContainer);
    }

    private void onRootClick(View v) {
        hideContent();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * super is not called. Finishing is left to the end of the slide-down animation, so the panel
     * always animates out first.
     */
    @Override
    public void onBackPressed() {
        hideContent();
    }

    private void hideContent() {
        slideToBottom(contentContainer);
    }

    /**
     * Moves the view from one full view-height below its place (Y 1.0 relative to itself) up to
     * its resting position over 300 ms. fillAfter keeps the final state once the animation stops.
     */
    public void slideToUp(final View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setInterpolator(new SmoothInterpolator());
        slide.setDuration(300L);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }

    /**
     * 向下滑动退出
     *
     * @param view 要执行动画的对象
     */
    public void slideToBottom(final View view) {
        // The reverse movement ends one view-height below its place. fillAfter keeps the panel
        // hidden until finish() runs from onAnimationEnd.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        slide.setInterpolator(new SmoothInterpolator());
        slide.setDuration(300L);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }

    @Override
    public void setupWindow() {
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBar(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_view_score_analysis_acitvity;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }


    /**
     * Each position's view is inflated once, added to the container and cached. destroyItem
     * removes it from both, so a later instantiateItem inflates it again. The container from the
     * last instantiateItem is kept so getItemView can create pages on demand.
     */
    public class ScoreAdapter extends BasePagerAdapter {

        private Teacher teacher;
        private List<ScoreAnalysis> analysisList;
        private Map<Integer, View> viewCache = new HashMap<>();
        private ViewGroup container;

        private ScoreAdapter(Teacher teacher, List<ScoreAnalysis> analysisList) {
            this.teacher = teacher;
            this.analysisList = analysisList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.container = container;
            // A cached view is already in the container and is not added twice. The view itself is
            // returned as the page key, which is what isViewFromObject compares against.
            View itemView = viewCache.get(position);
            if (itemView == null) {
                itemView = createItemView(position);
                container.addView(itemView);
                viewCache.put(position, itemView);
            }
            return itemView;
        }

        private View createItemView(int position) {
            // Inflating with a null parent means the item root's own layout_ attributes are not
            // applied.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.essay_view_score_analysis_item, null);
            ScoreAnalysis analysis = analysisList.get(position);

            //教师头像
            if (teacher != null) {
                // The avatar is loaded only when a teacher was passed. The default avatar drawable
                // is used both while loading and on error.
                SelectableRoundedImageView teacherAvatarView = view.findViewById(R.id.teacher_avatar);
                ImageLoader.with(teacherAvatarView).load(ImageUrlUtils.resolve(teacher.getAvatar()))
                        .apply(new ImageOptions().defaults()
                                .placeholder(R.drawable.user_avatar_default)
                                .error(R.drawable.user_avatar_default))
                        .into(teacherAvatarView);
            }
            //得分
            TextView scoreLabel = view.findViewById(R.id.score_label);
            TextView scoreView = view.findViewById(R.id.score);
            TextView fullScore = view.findViewById(R.id.full_score);

            // A positive score shows "得分：", the score and "/full mark", for example 18.0 of 25 as
            // "18" and "/25". A score of zero or less switches the label to "批注" and hides both
            // numbers.
            if (analysis.getScore() > 0) {
                scoreLabel.setText("得分：");
                scoreView.setText(formatScore(analysis.getScore()));
                scoreView.setVisibility(View.VISIBLE);

                fullScore.setText(String.format("/%s", formatScore(analysis.getFullMark())));
                fullScore.setVisibility(View.VISIBLE);
            } else {
                scoreLabel.setText("批注");
                scoreView.setVisibility(View.GONE);
                fullScore.setVisibility(View.GONE);
            }

            //分析
            ((TextView) view.findViewById(R.id.comment)).setText(analysis.getComment());

            return view;
        }

        private String formatScore(double score) {
            // "#.#" keeps at most one decimal and drops a trailing zero, using DecimalFormat's
            // default half-even rounding. So 8.0 gives "8" and 8.46 gives "8.5".
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            return decimalFormat.format(score);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return CollectionUtils.isEmpty((Collection) analysisList) ? 0 : analysisList.size();
        }

        /**
         * Creates the page if it is not cached and a container is known. Before the pager has
         * called instantiateItem once, it returns null. ViewScoreAnalysisViewPager.onMeasure
         * relies on this to measure the current page.
         */
        public View getItemView(int position) {
            if (!viewCache.containsKey(position) && this.container != null) {
                instantiateItem(container, position);
            }
            return viewCache.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the cache entry along with the view keeps the cache equal to the pages
            // currently in the container.
            container.removeView((View) object);
            viewCache.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
