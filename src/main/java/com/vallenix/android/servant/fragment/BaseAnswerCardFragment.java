/*
 * Base for answer-card fragments. Subclasses supply the layout and an AnswerCardFragmentDelegate,
 * which provides the exercise, chapter counts, titles, item data and click and back-press
 * handling. Once the activity is created, the fragment fills in the title and renders a
 * ChapterAnswerCard in five columns through an internal adapter that forwards to the delegate. It
 * also hands back presses to the delegate. An "update.collect" broadcast renders the card again.
 * setDelegate must be called before onActivityCreated, because initView uses the delegate right
 * away.
 */
package com.vallenix.android.servant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.servant.ui.question.ChapterAnswerCard;
import com.vallenix.android.servant.util.ExerciseUtils;

/**
 * 答题卡页面基类
 */
public abstract class BaseAnswerCardFragment extends BaseFragment {

    /** 列数 */
    private final static int NUM_COLUMNS = 5;

    /** 代理 */
    protected AnswerCardFragmentDelegate delegate;

    /**
     * Inflates without attaching, so the container is used only to supply layout parameters.
     */
    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 获得布局id
     * @return
     */
    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists and needs the delegate to be set. Without it, the title and
        // card calls fail.
        initView();
        
        // Each back press goes to the delegate, and its boolean is returned as the callback's
        // result.
        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {
            @Override
            public boolean onBackPressed() {
                return delegate.onBackPressed();
            }
        });
    }
    
    private void initView() {
        // The title is the sheet name, so the exercise and its sheet must both be non-null here.
        titleView().setText(delegate.getExercise().getSheet().getName());
        // Binds the forwarding adapter before render, so render can call back through it.
        answerCardDelegate.delegate(chapterAnswerCard());
        chapterAnswerCard().render(delegate.getChapterCount(), NUM_COLUMNS);
                
        // When the delegate declines the close bar, its shadow is hidden too.
        if (!delegate.showCloseBar()) {
            UIUtils.hideView(getView().findViewById(R.id.close_bar));
            UIUtils.hideView(getView().findViewById(R.id.bar_shadow));
        }
    
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击事件，防止点击穿透到后方控件
            }
        });
    }

    /**
     * 答题卡界面各项代理
     */
    public static abstract class AnswerCardFragmentDelegate {
        /**
         * 返回键事件
         */
        public abstract boolean onBackPressed();

        /**
         * 当被关联时调用
         */
        public abstract void onAttach();

        

        /**
         * 点击编号时返回索引
         * @param index 题目索引
         */
        public abstract void onQuestionClicked(int index);

        

        /**
         * 返回章节个数
         * @return
         */
        public abstract int getChapterCount();

        /**
         * 返回对应章节的题目个数
         * @param chapterIndex
         * @return
         */
        public abstract int getQuestionCountInChapter(int chapterIndex);

        /**
         * 返回对应章节的标题
         * @param chapterIndex
         * @return
         */
        public abstract String getChapterTitle(int chapterIndex);

        /**
         * 返回题目信息
         * @param arrayIndex 题目索引
         * @return 题目信息
         */
        public abstract AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex);

        /**
         * 返回试卷
         * @return
         */
            public abstract Exercise getExercise();

        /**
         * 是否显示关闭栏
         * @return
         */
        public abstract boolean showCloseBar();

        /**
         * 绑定
         */
        public void delegate(BaseAnswerCardFragment fragment) {
            // Wires this delegate into the given fragment. It is the same as calling
            // fragment.setDelegate(this).
            fragment.setDelegate(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delegate may be set after attach. In that case onAttach is not forwarded.
        if (delegate != null) {
            delegate.onAttach();
        }
    }

    protected abstract boolean isSubmitted();

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds "update.collect" to the broadcasts this fragment receives, on top of those from the
        // base class.
        return super.onCreateBroadcastConfig().addConfig("update.collect", this);
    }
    
    @Override
    public void onBroadcast(Intent intent) {
        // A collect update renders the card again from the delegate's current data. Other actions
        // go to the base class.
        if (intent.getAction().equals("update.collect")) {
            renderAnswerCard();
        } else {
            super.onBroadcast(intent);
        }
    }
    
    /**
     * Adapter from ChapterAnswerCard's callbacks to the fragment delegate. Only showChapterTitle
     * is worked out here rather than forwarded.
     */
    private ChapterAnswerCard.ChapterAnswerCardDelegate answerCardDelegate = new ChapterAnswerCard.ChapterAnswerCardDelegate() {
        @Override
        public void onQuestionClicked(int arrayIndex) {
            delegate.onQuestionClicked(arrayIndex);
        }

        @Override
        public boolean showChapterTitle() {
            // Chapter titles appear only when ExerciseUtils counts the sheet type as a paper type.
            int sheetType = delegate.getExercise().getSheet().getType();
            return ExerciseUtils.isPaperType(sheetType);
        }

        @Override
        public int getQuestionCountInChapter(int chapterIndex) {
            return delegate.getQuestionCountInChapter(chapterIndex);
        }

        @Override
        public String getChapterTitle(int chapterIndex) {
            return delegate.getChapterTitle(chapterIndex);
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
            return delegate.getAnswerItemData(arrayIndex);
        }
    };
    
    /**
     * Looked up on every call, so this works only while getView() is non-null. The same holds for
     * chapterAnswerCard.
     */
    private TextView titleView() {
        return (TextView) getView().findViewById(R.id.text_name);
    }
    
    private ChapterAnswerCard chapterAnswerCard() {
        return (ChapterAnswerCard) getView().findViewById(R.id.chapter_answer_card);
    }
    
    /**
     * Same render as in initView, used to refresh after a collect update.
     */
    protected void renderAnswerCard() {
        chapterAnswerCard().render(delegate.getChapterCount(), NUM_COLUMNS);
    }
    
    public void setDelegate(AnswerCardFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
