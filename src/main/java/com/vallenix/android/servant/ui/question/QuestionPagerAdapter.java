/*
 * Turns an exercise into the ordered page list of a ViewPager. For sheets of type 1 or 2 a chapter
 * tip page comes before each chapter's first question; then there is one page per question, and
 * one answer-card page closes the list. The list is built once in the constructor from the
 * delegate's ExerciseWrapper, so getCount() and the page order stay fixed for the adapter's life.
 * indexMap and pageInfoArray translate between flat question indices and page positions, and
 * getItem() builds a fresh fragment for whichever kind of page is asked for.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.font.FontPlugin;
import com.vallenix.android.common.fragment.FbQuestionFragment;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.servant.data.question.Chapter;
import com.vallenix.android.servant.data.question.Sheet;
import com.vallenix.android.servant.fragment.BaseAnswerCardFragment;
import com.vallenix.android.servant.fragment.QuestionAnswerCardFragment;
import com.vallenix.android.servant.fragment.TextTipFragment;
import com.vallenix.android.servant.fragment.UniQuestionFragment;
import com.vallenix.android.servant.logic.ExerciseWrapper;
import com.vallenix.android.servant.util.SheetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 考试页面的ViewPager的Adapter
 * 
 */
public class QuestionPagerAdapter extends FbFragmentPagerAdapter {

    public static interface QuestionPagerAdapterDelegate {
        public UniQuestionFragment.QuestionFragmentDelegate getQuestionFragmentDelegate();

        public BaseAnswerCardFragment.AnswerCardFragmentDelegate getAnswerCardFragmentDelegate();

        public ExerciseWrapper getExerciseWrapper();
    }

    private enum PageType {
        Chapter, Question, Answercard
    }

    private static class PageInfo {
        private PageType type;
        private int index; // type="question": 试题索引; type=="chapter": 章节索引; type=="answercard": 无意义;

        public PageInfo(PageType type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    private QuestionPagerAdapterDelegate delegate;
    private PageInfo[] pageInfoArray;
    private Map<Integer, Integer> indexMap; // 从试题索引(arrayIndex，不考虑章节，全部打平的顺序索引)到页码索引(pageIndex，ViewPager的viewpage索引，包括章节，答题卡)的映射

    public QuestionPagerAdapter(FragmentManager fm, QuestionPagerAdapterDelegate delegate) {
        super(fm);

        this.delegate = delegate;
        buildPageInfoArray();
    }

    private void buildPageInfoArray() {
        ExerciseWrapper exerciseWrapper = delegate.getExerciseWrapper();
        Sheet sheet = exerciseWrapper.getExercise().getSheet();
        int[] questionIds = exerciseWrapper.getQuestionIds();
        // Chapter pages are added only for sheet types 1 and 2; other sheets get question pages
        // and the answer card only.
        boolean showChapter = (sheet.getType() == 1 || sheet.getType() == 2);

        List<PageInfo> pageInfoList = new ArrayList<PageInfo>();
        indexMap = new HashMap<Integer, Integer>();
        Set<Integer> chapterIndexSet = new HashSet<Integer>();
        // Example with showChapter true, questions 0 and 1 in chapter 0 and question 2 in chapter
        // 1: the pages are Chapter 0, Q0, Q1, Chapter 1, Q2, answer card, and indexMap is {0→1,
        // 1→2, 2→4}.
        for (int i = 0; i < questionIds.length; i++) {
            int chapterIndex = SheetUtils.getChapterIndex(exerciseWrapper.getChapters(), i);
            // The set keeps one tip page per chapter index; a chapter index that comes up again
            // later gets no second page.
            if (showChapter && !chapterIndexSet.contains(chapterIndex)) {
                chapterIndexSet.add(chapterIndex);
                pageInfoList.add(new PageInfo(PageType.Chapter, chapterIndex));
            }

            pageInfoList.add(new PageInfo(PageType.Question, i));
            indexMap.put(i, pageInfoList.size() - 1);
        }
        // The answer card is always the last page, so getCount() is the question count plus the
        // chapter pages plus one.
        pageInfoList.add(new PageInfo(PageType.Answercard, 0));
        pageInfoArray = pageInfoList.toArray(new PageInfo[pageInfoList.size()]);
    }

    public boolean isQuestionType(int pageIndex) {
        return pageInfoArray[pageIndex].type == PageType.Question;
    }

    public boolean isChapterType(int pageIndex) {
        return pageInfoArray[pageIndex].type == PageType.Chapter;
    }

    public boolean isAnswercardType(int pageIndex) {
        return pageInfoArray[pageIndex].type == PageType.Answercard;
    }

    public int arrayToPageIndex(int arrayIndex) {
        // Valid only for 0 to questionIds.length-1; any other key returns null, and unboxing it
        // throws NullPointerException.
        return indexMap.get(arrayIndex);
    }

    public int pageToArrayIndex(int pageIndex) {
        // Chapter and answer-card pages hold no question, so they map to -1.
        if (pageInfoArray[pageIndex].type != PageType.Question) {
            return -1;
        }
        return pageInfoArray[pageIndex].index;
    }

    @Override
    public Fragment getItem(int position) {
        PageInfo pageInfo = pageInfoArray[position];
        if (pageInfo.type == PageType.Chapter) {
            return newChapterTipFragment(pageInfo.index);
        } else if (pageInfo.type == PageType.Answercard) {
            return newAnswercardFragment();
        } else {
            return newQuestionFragment(pageInfo.index);
        }
    }

    private FbQuestionFragment<?> newQuestionFragment(int index) {
        return UniQuestionFragment.newInstance(index, delegate.getQuestionFragmentDelegate());
    }

    /**
     * Title and description come from the chapter at the page's chapter index.
     */
    private ChapterTipFragment newChapterTipFragment(int index) {
        Chapter[] chapters = delegate.getExerciseWrapper().getChapters();
        String desc = chapters[index].getDesc();
        String title = chapters[index].getName();
        return ChapterTipFragment.newInstance(title, desc);
    }

    private QuestionAnswerCardFragment newAnswercardFragment() {
        QuestionAnswerCardFragment fragment = new QuestionAnswerCardFragment();
        // The answer-card delegate attaches itself to the new fragment through delegate(fragment).
        delegate.getAnswerCardFragmentDelegate().delegate(fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return pageInfoArray.length;
    }

    public static class ChapterTipFragment extends TextTipFragment implements ITextResizable {

        /**
         * Title and description travel in the arguments Bundle under "title" and "desc", which the
         * framework keeps when it re-creates the fragment.
         */
        public static ChapterTipFragment newInstance(String title, String description) {
            ChapterTipFragment fragment = new ChapterTipFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("desc", description);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.innerCreateView(inflater, container, savedInstanceState);
            // Applies the current font size as soon as the view exists, so the tip opens at the
            // user's chosen size.
            adjustFontSize(FontPlugin.getInstance().getSize());
            return view;
        }

        @Override
        public BroadcastConfig onCreateBroadcastConfig() {
            // Subscribes to "update.text.size"; onBroadcast then re-reads the size from FontPlugin
            // rather than from the intent, and passes other actions to the superclass.
            return super.onCreateBroadcastConfig()
                    .addConfig("update.text.size", this);
        }

        @Override
        public void onBroadcast(Intent intent) {
            if (intent.getAction().equals("update.text.size")) {
                int fontSize = FontPlugin.getInstance().getSize();
                adjustFontSize(fontSize);
            } else {
                super.onBroadcast(intent);
            }
        }

        @Override
        public void adjustFontSize(int fontSize) {
            // One size is applied to both the title and the description.
            getTitleView().setTextSize(fontSize);
            getDescView().setTextSize(fontSize);
        }

    }

}
