/*
 * Base for fragments that show an answer card of questions over the current page. Subclasses
 * supply the layout through getLayoutId, and an AnswerCardDelegate supplies all data and actions.
 * The delegate is set through setDelegate, usually via AnswerCardDelegate.bind; if it is already
 * set when onAttach runs, it receives onReady. onActivityCreated fills the title and the card from
 * the delegate and routes the activity's back key to it, and onDestroyView removes that route. An
 * "update.collect" broadcast redraws the card at the delegate's current index. Most methods use
 * delegate without a null check, so it must be set before onActivityCreated.
 */
package com.vallenix.android.uni.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.question.ChapterAnswerCard;
import com.vallenix.android.servant.R;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.SheetTypes;
import unnamed.ToastUtils;

public abstract class BaseAnswerCardFragment extends BaseFragment {
    /**
     * Source of the exercise, sections, answer states and back handling; answerCardCallback also
     * reads through it.
     */
    protected AnswerCardDelegate delegate;

    @ViewId(R.id.container)
    protected View container;

    /**
     * Same id that getTitleView looks up, so the sheet name and the styling set in refreshViews
     * land on one TextView.
     */
    @ViewId(2131299576)
    protected TextView nameView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here (false); the fragment machinery adds the returned view.
        View v = inflater.inflate(getLayoutId(), container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshViews();
        // Back presses go to the delegate, and its return value tells the activity whether it
        // consumed the event.
        getFbActivity().setOnBackPressedListener(new FbActivity.OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                return delegate.handleBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back listener goes with the card, so back with no card leaves the page.
        getFbActivity().setOnBackPressedListener(null);
    }

    protected void refreshViews() {
        getTitleView().setText(delegate.getExercise().getSheet().getName());
        // The callback is bound before update so the card can query sections and answer states
        // while it redraws.
        answerCardCallback.bind(getAnswerCard());
        getAnswerCard().update(delegate.getCurrentIndex(), 5);
        // ToastUtils.attach is applied to this child view only when the delegate is not in report
        // mode.
        if (!delegate.isInReport()) {
            ToastUtils.attach(getView().findViewById(2131296923));
        }
        // User could not click views below answer card.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        container.setBackgroundResource(2131099767);
        nameView.setBackgroundResource(2131100203);
        nameView.setTextColor(getResources().getColor(2131100208));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the delegate is set only after attach, onReady is not sent from here.
        if (delegate != null) {
            delegate.onReady();
        }
    }

    protected abstract int getLayoutId();

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("update.collect", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // getAction() is dereferenced directly, so broadcasts delivered here must carry an action.
        if (intent.getAction().equals("update.collect")) {
            refreshAnswerCard();
        } else {
            super.onBroadcast(intent);
        }
    }

    private TextView getTitleView() {
        return (TextView) getView().findViewById(2131299576);
    }

    private ChapterAnswerCard getAnswerCard() {
        return (ChapterAnswerCard) getView().findViewById(2131296851);
    }

    /**
     * Created along with the fragment; it forwards every query to delegate at call time. A
     * delegate replaced later is therefore picked up, but a card query made before setDelegate
     * fails.
     */
    private ChapterAnswerCard.Callback answerCardCallback = new ChapterAnswerCard.Callback() {
        @Override
        public void onQuestionClick(int index) {
            delegate.onQuestionSelected(index);
        }

        @Override
        public boolean checkSheetType() {
            return SheetTypes.check(delegate.getExercise().getSheet().getType());
        }

        @Override
        public int getSectionQuestionCount(int section) {
            return delegate.getSectionQuestionCount(section);
        }

        @Override
        public String getSectionName(int section) {
            return delegate.getSectionName(section);
        }

        @Override
        public AnswerItem.State getAnswerItem(int index) {
            return delegate.getAnswerItem(index);
        }
    };

    /**
     * Repeats only the card update from refreshViews and leaves the title and styling as they are.
     */
    protected void refreshAnswerCard() {
        getAnswerCard().update(delegate.getCurrentIndex(), 5);
    }

    public void setDelegate(AnswerCardDelegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class AnswerCardDelegate {
        public abstract void onReady();

        public abstract void onQuestionSelected(int index);

        public abstract AnswerItem.State getAnswerItem(int index);

        public abstract int getSectionQuestionCount(int section);

        public abstract Exercise getExercise();

        public abstract String getSectionName(int section);

        public abstract boolean handleBackPressed();

        public abstract boolean isInReport();

        public abstract int getCurrentIndex();

        /**
         * Makes this delegate the fragment's own; the fragment keeps the reference until another
         * delegate is set.
         */
        public void bind(BaseAnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }
    }
}
