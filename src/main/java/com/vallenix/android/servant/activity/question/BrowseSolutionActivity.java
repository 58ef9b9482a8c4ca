/*
 * Shared base for browsing solutions of one keypoint. prepareData decodes the keypoint from the
 * "keypoint" intent extra as JSON and then asks subclasses for the question ids. onLoaded restores
 * the page saved per course, browse type and keypoint id, and onPause saves it. A right-side
 * sliding menu can be swiped open only on the last page of a list with more than one page. Its
 * browse-again button either jumps back to page 0 or restarts the activity. keypoint must be set
 * by prepareData before the progress methods, reload or subclass getters run.
 */
package com.vallenix.android.servant.activity.question;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.fragment.dialog.PageSeekDialogFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.servant.logic.BrowseLogic;
import com.vallenix.android.servant.ui.question.SolutionSlidingView;
import com.slidingmenu.lib.SlidingMenu;

/**
 * 浏览解析Activity
 */
public abstract class BrowseSolutionActivity extends BaseSolutionActivity {

    private Keypoint keypoint;
    /**
     * Set only when browse-again restarts the activity, so the next onPause saves position 0 and
     * the new instance opens on the first question. onPause clears it again.
     */
    private boolean isBrowseAgain;

    /**
     * Attached to slidingView on each render that finds remaining questions, so the button calls
     * onBrowseAgain with the subclass's reload choice.
     */
    private SolutionSlidingView.SolutionSlidingViewDelegate browseAgainSlidingViewDelegate
            = new SolutionSlidingView.SolutionSlidingViewDelegate() {
        @Override
        public void onButtonClick() {
            onBrowseAgain(needReloadWhenBrowseAgain());
        }
    };

    private SlidingMenu slidingMenu;
    protected SolutionSlidingView slidingView;

    private BrowseLogic browseLogic = BrowseLogic.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSlidingMenu();
    }

    /**
     * 初始化侧滑菜单
     */
    private void initSlidingMenu() {
        slidingView = new SolutionSlidingView(this);

        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // Swiping is off at first and is turned on only by prepareShowSlidingMenu when the last
        // page is selected.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.6f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(slidingView);
    }

    @Override
    protected void onViewPageSelected(int position) {
        super.onViewPageSelected(position);
        // 该题是最后一题，并且有多于一题，可以滑动显示侧滑菜单
        if (needShowSlidingMenu(position)) {
            prepareShowSlidingMenu();
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    /**
     * True only on the last page of more than one page; e.g. count 5 and position 4 gives true,
     * while count 1 and position 0 gives false. A null adapter gives false.
     */
    protected boolean needShowSlidingMenu(int position) {
        int count;
        return viewPager.getAdapter() != null
                && (position == ((count = viewPager.getAdapter().getCount()) - 1)
                        && count > 1);
    }

    private void prepareShowSlidingMenu() {
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        renderSlidingView();
    }

    protected void renderSlidingView() {
        // With nothing left to browse, the panel shows the empty tip in NONE mode and no button
        // delegate is attached.
        boolean hasRemained = hasRemainedQuestions();
        if (hasRemained) {
            browseAgainSlidingViewDelegate.delegate(slidingView);
            slidingView.render(getBrowseFromStartTip(), SolutionSlidingView.Mode.BROWSE);
        } else {
            slidingView.render(getQuestionEmptyTip(), SolutionSlidingView.Mode.NONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is written before isBrowseAgain is cleared, so a browse-again restart
        // stores 0 instead of the current index.
        setLastBrowsePosition(isBrowseAgain ? 0 : getCurrentArrayIndex());
        isBrowseAgain = false;
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        int lastBrowsePosition = getLastBrowsePosition();
        // A saved position is used only when it is inside the id array; e.g. a saved 8 with 5 ids
        // is ignored and the pager stays where it is.
        if (lastBrowsePosition >= 0 && lastBrowsePosition < getQuestionIds().length) {
            viewPager.setCurrentItem(getLastBrowsePosition());
        }
    }

    protected int getLastBrowsePosition() {
        return browseLogic.getProgress(getCourseId(), getBrowseType(), keypoint.getId());
    }

    private void setLastBrowsePosition(int position) {
        browseLogic.setProgress(getCourseId(), getBrowseType(), keypoint.getId(), position);
    }

    protected Keypoint getKeypoint() {
        return keypoint;
    }

    protected void showMoreDialog(int y) {
        // The dialog acts on the question id at the current array index.
        int questionId = getQuestionId(getCurrentArrayIndex());
        mContextDelegate.showDialog(QuestionMoreDialogFragment.class,
                QuestionMoreDialogFragment.newArguments(getCourseId(), questionId, y));
    }

    protected void showPageSeekDialog(int y) {
        if (viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();
            PageSeekDialogFragment fragment = mContextDelegate.showDialog(PageSeekDialogFragment.class,
                    PageSeekDialogFragment.newBundle(count, getCurrentArrayIndex(), y));
            // The seek callback is attached to the fragment that showDialog returns and moves the
            // pager to the chosen index.
            fragment.setDelegate(new PageSeekDialogFragment.PageSeekDelegate() {
                @Override
                public void onSeekTo(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    @Override
    protected int[] prepareData(Bundle savedInstanceState) {
        // The keypoint is parsed before prepareQuestionIds because subclasses read getKeypoint()
        // there.
        keypoint = JsonMapper.readValue(getIntent().getStringExtra("keypoint"), Keypoint.class);
        return prepareQuestionIds();
    }

    @Override
    protected boolean showShortSource() {
        return false;
    }

    @Override
    protected boolean isSolutionIndependentWithExercise() {
        return true;
    }

    /**
     * 该函数在侧滑显示出的再次浏览按钮点击后调用
     */
    protected void onBrowseAgain(boolean needReload) {
        // Closes the menu first, then drops the saved collapse states so the solutions are laid
        // out again.
        slidingMenu.showContent();
        if (solutionCollapseStatus != null) {
            solutionCollapseStatus.clear();
            solutionCollapseStatus = null;
        }
        if (needReload) {
            // The flag is set before reload, because finish leads to onPause, which must then save
            // 0.
            isBrowseAgain = true;
            reload();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    protected void reload() {
        // The new instance gets the same course_id and keypoint JSON, so its prepareData rebuilds
        // the same list.
        Intent intent = new Intent(this, getClass());
        intent.putExtra("course_id", getCourseId());
        intent.putExtra("keypoint", JsonMapper.writeValue(keypoint));
        startActivity(intent);
        finish();
    }

    protected abstract String getBrowseType();

    /**
     * 开始时提示，显示在侧边提示框
     */
    protected abstract String getBrowseFromStartTip();

    /**
     * 再次浏览时是否要重新加载数据，收藏是需要的，大题不需要
     */
    protected abstract boolean needReloadWhenBrowseAgain();

    protected abstract boolean hasRemainedQuestions();

    protected abstract int[] prepareQuestionIds();
}
