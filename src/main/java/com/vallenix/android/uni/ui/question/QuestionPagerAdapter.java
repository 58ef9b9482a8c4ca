package com.vallenix.android.uni.ui.question;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.uni.fragment.BaseAnswerCardFragment;
import com.vallenix.android.uni.fragment.QuestionAnswerCardFragment;
import com.vallenix.android.uni.fragment.QuestionWritingFragment;
import com.vallenix.android.uni.fragment.TextTipFragment;
import com.vallenix.android.uni.fragment.UniQuestionFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerSheet;
import unnamed.AnswerTypes;

/**
 * The question screen's pages: each question of the sheet in order (a writing question on its writing
 * page), a named chapter's tip page before its first question when the sheet is sectioned (types 1 and
 * 2), and the answer card last.
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {

    /** What the pages ask their screen for. */
    public abstract static class PagerListener {
        public abstract UniQuestionFragment.QuestionCallback getQuestionListener();

        public abstract BaseAnswerCardFragment.AnswerCardDelegate getAnswerCardListener();

        public abstract AnswerSheet getAnswerSheet();

        public abstract QuestionWritingFragment.QuestionWritingCallback getWritingListener();
    }

    private static final int CHAPTER = -1;
    private static final int CARD = -2;

    private final int exerciseId;
    private final int[] questionTypes;
    private final PagerListener listener;
    /** Per page: the question's index, or CHAPTER (chapter index in chapterOf) or CARD. */
    private final List<Integer> pages = new ArrayList<>();
    private final List<Integer> chapterOf = new ArrayList<>();

    public QuestionPagerAdapter(FragmentManager fm, int exerciseId, int[] questionTypes, PagerListener listener) {
        super(fm);
        this.exerciseId = exerciseId;
        this.questionTypes = questionTypes;
        this.listener = listener;
        AnswerSheet sheet = listener.getAnswerSheet();
        Sheet data = sheet.getExercise().getSheet();
        Chapter[] chapters = sheet.getChapters();
        boolean showChapter = chapters != null && (data.getType() == 1 || data.getType() == 2);
        int count = sheet.getQuestionIds().length;
        int chapter = 0;
        int chapterEnd = 0;
        for (int i = 0; i < count; i++) {
            if (showChapter) {
                while (chapter < chapters.length && i >= chapterEnd) {
                    chapterEnd += chapters[chapter].getQuestionCount();
                    if (i < chapterEnd && !TextUtils.isEmpty(chapters[chapter].getName())) {
                        pages.add(CHAPTER);
                        chapterOf.add(chapter);
                    }
                    chapter++;
                }
            }
            pages.add(i);
            chapterOf.add(-1);
        }
        pages.add(CARD);
        chapterOf.add(-1);
    }

    @Override
    public Fragment getItem(int position) {
        int page = pages.get(position);
        if (page == CARD) {
            QuestionAnswerCardFragment fragment = new QuestionAnswerCardFragment();
            fragment.setDelegate(listener.getAnswerCardListener());
            return fragment;
        }
        if (page == CHAPTER) {
            Chapter chapter = listener.getAnswerSheet().getChapters()[chapterOf.get(position)];
            TextTipFragment fragment = new TextTipFragment();
            Bundle args = new Bundle();
            args.putString("title", chapter.getName());
            args.putString("desc", chapter.getDesc());
            fragment.setArguments(args);
            return fragment;
        }
        int questionId = listener.getAnswerSheet().getQuestionIds()[page];
        if (page < questionTypes.length && AnswerTypes.isWritingAnswer(AnswerTypes.fromQuestionType(questionTypes[page]))) {
            return QuestionWritingFragment.newInstance(exerciseId, questionId, page, listener.getWritingListener());
        }
        UniQuestionFragment fragment = UniQuestionFragment.newInstance(exerciseId, questionId, page);
        listener.getQuestionListener().attach(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /** The page shown at {@code position} (made when it isn't yet). */
    public Fragment getFragment(ViewPager pager, int position) {
        return (Fragment) instantiateItem(pager, position);
    }

    /** The page of the question at {@code arrayIndex}. */
    public int getPosition(int arrayIndex) {
        return pages.indexOf(arrayIndex);
    }

    /** The question index of the page; a chapter page gives its first question's, the card the last one's. */
    public int getSheetIndex(int position) {
        for (int i = position; i < pages.size(); i++) {
            if (pages.get(i) >= 0) {
                return pages.get(i);
            }
        }
        for (int i = position; i >= 0; i--) {
            if (pages.get(i) >= 0) {
                return pages.get(i);
            }
        }
        return 0;
    }

    /** Whether the page is a question's. */
    public boolean isAnswerable(int position) {
        return position >= 0 && position < pages.size() && pages.get(position) >= 0;
    }

    /** Whether the page is a chapter's tip page. */
    public boolean isAnswerable2(int position) {
        return position >= 0 && position < pages.size() && pages.get(position) == CHAPTER;
    }

    /** Whether the page is the answer card (the last). */
    public boolean isLastPage(int position) {
        return position == pages.size() - 1;
    }
}
