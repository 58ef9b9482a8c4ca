/*
 * Draws one row of a keypoint tree on the home screen: a title sized by depth, an expand or fold
 * indicator, progress and capacity, answer counts, and a practice sign. bindKeypoint fills every
 * part from a Keypoint and the row's position, and decides from the keypoint's request type and
 * giant-only or choice-only flags whether a tap expands, folds or does nothing. Taps and the
 * answer-count setting go to the SubjectItemDelegate, so setDelegate must be called before
 * bindKeypoint. bindKeypoint resets every visibility it uses, so one row can be rebound to another
 * keypoint.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.ui.home.HomeCapacityProgress;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.TextFormatter;

public class SubjectItemView extends FbLinearLayout {

    /**
     * Supplied by the row's owner: decides whether the answer count shows and receives fold and
     * expand taps, along with whether the keypoint has no questions.
     */
    public static abstract class SubjectItemDelegate {
        public abstract boolean isPractisable(Keypoint keypoint);
        public abstract boolean isAnswerCountVisible();
        public abstract void onFold(Keypoint kp, boolean isEmpty);
        public abstract void onExpand(Keypoint kp, boolean isEmpty);
    }

    /**
     * What the home's keypoint rows do: start a keypoint's exercise or go on with the one the user
     * left, open its detail; outOfRange: the keypoint has no questions to practise.
     */
    public static abstract class Delegate {
        public abstract void onPracticeClick(Keypoint keypoint, boolean outOfRange);
        public abstract void onDetailClick(Keypoint keypoint, boolean outOfRange);
        public abstract boolean hasExercise(Keypoint keypoint);
        public abstract void continueExercise();
    }

    @BindView
    ImageView indicator;
    @BindView
    TextView textTitle;
    @BindView
    TextView continuePractiseBtn;
    @BindView
    TextView giantsOnlyView;
    @BindView
    TextView choiceOnlyView;
    @BindView
    TextView giantQuestionCountView;
    @BindView
    View capacityContainer;
    @BindView
    TextView answerCountText;
    @BindView
    HomeCapacityProgress progress;
    @BindView
    View divider;
    @BindView
    View hashDivider;
    @BindView
    ViewGroup practiceSignContainer;
    @BindView
    TextView noQuestionLabelView;

    /**
     * Read by bindKeypoint in the non-type-1 branch and by the click handler, so it must be set
     * before either runs.
     */
    private SubjectItemDelegate delegate;
    /**
     * The keypoint from the latest bindKeypoint, which the click handler passes to the delegate
     * and getKeypoint returns.
     */
    private Keypoint keypoint;

    public SubjectItemView(Context context) {
        super(context);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The two-argument inflate attaches the layout to this view because a root is given, and
        // bind then finds the ids inside it.
        super.initView(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.adapter_subject_item, this);
        ButterKnife.bind(this, this);
        // Every row gets the same id, so a lookup by R.id.adapter_subject_item finds the first row
        // in the hierarchy it searches.
        setId(R.id.adapter_subject_item);
    }

    public void bindKeypoint(Keypoint keypoint, Keypoint parentKeypoint,
            int keypointLevel, boolean hasChildren, boolean isExpand, boolean hideDivider,
            boolean hasProgress) {
        this.keypoint = keypoint;
        updateTitle(keypoint, keypointLevel);
        giantsOnlyView.setText(TextFormatter.getText(getContext(), R.string.tip_keypoint_giants_only));
        choiceOnlyView.setText(TextFormatter.getText(getContext(), R.string.tip_keypoint_choice_questions_only));
        // Hidden on every bind, so a row reused from another keypoint never keeps it showing.
        hashDivider.setVisibility(View.GONE);
        boolean clickToExpand = true, clickToFold = false;
        // For request type 1, progress and capacity are hidden and the question count is shown
        // instead; choice-only keypoints can do nothing on tap, while the rest fold.
        if (keypoint.getRequestType() == 1) {
            progress.setVisibility(View.GONE);
            capacityContainer.setVisibility(GONE);
            giantsOnlyView.setVisibility(View.GONE);
            choiceOnlyView.setVisibility(keypoint.isChoiceOnly() ? VISIBLE : GONE);
            clickToExpand = false;
            // Example: for type 1 with isChoiceOnly true, both flags end up false and setupClick
            // disables the row, while with isChoiceOnly false only fold is true and a tap calls
            // onFold.
            clickToFold = keypoint.isChoiceOnly() ? false : true;
            giantQuestionCountView.setVisibility(VISIBLE);
            giantQuestionCountView.setText(getContext().getString(R.string.question_count,
                    Integer.valueOf(keypoint.getCount())));
        } else {
            progress.setVisibility(keypoint.isGiantOnly() ? GONE : VISIBLE);
            capacityContainer.setVisibility(keypoint.isGiantOnly() ? GONE : VISIBLE);
            // The delegate is consulted only on this branch, so a null delegate throws here for
            // keypoints of any other request type.
            answerCountText.setVisibility(delegate.isAnswerCountVisible() ? View.VISIBLE :
                    View.GONE);
            giantsOnlyView.setVisibility(keypoint.isGiantOnly() ? VISIBLE : GONE);
            choiceOnlyView.setVisibility(GONE);
            // In this branch fold and expand are opposite values, so exactly one of them applies:
            // giant-only keypoints fold and the rest expand.
            clickToFold = keypoint.isGiantOnly();
            clickToExpand = !keypoint.isGiantOnly();
            giantQuestionCountView.setVisibility(GONE);
        }
        // A count of 0 or below counts as empty; the flag goes to the tap callbacks and decides
        // whether the no-question label shows.
        boolean isEmpty = keypoint.getCount() <= 0;
        setupClick(clickToExpand, clickToFold, isEmpty);
        updatePracticeSign(hasProgress, isEmpty);
        updateAnswerCount(keypoint);
        // Capacity is set even when the progress view is hidden, so it is current if a later bind
        // shows that view again.
        progress.setCapacity((float) keypoint.getCapacity());
        // Top-level rows, where parentKeypoint is null, never show the divider; other rows show it
        // unless hideDivider is set.
        divider.setVisibility(hideDivider || parentKeypoint == null ? View.GONE : View.VISIBLE);
        indicator.setImageResource(getIndicatorResource(hasChildren, isExpand));
        // The tree level is passed to the indicator drawable as its level, alongside the drawable
        // chosen for children and expansion.
        indicator.setImageLevel(keypointLevel);
    }

    /**
     * Rows where both actions apply, or neither does, are disabled; a listener from an earlier
     * bind stays attached, and disabling is what stops taps from reaching it.
     */
    private void setupClick(final boolean clickToExpand, final boolean clickToFold,
            final boolean isEmpty) {
        // Clickable only when exactly one of the two actions applies
        if ((clickToFold && clickToExpand) || (!clickToFold && !clickToExpand)) {
            setEnabled(false);
            return;
        }
        setEnabled(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard above leaves only the two cases where exactly one flag is true, so one
                // of these branches runs on every tap.
                if (clickToExpand && !clickToFold) {
                    delegate.onExpand(keypoint, isEmpty);
                } else if (!clickToExpand && clickToFold) {
                    delegate.onFold(keypoint, isEmpty);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The sign container and the no-question label are reset first, so the result depends only on
     * this bind's arguments.
     */
    private void updatePracticeSign(boolean hasProgress, boolean isEmpty) {
        practiceSignContainer.setVisibility(View.VISIBLE);
        noQuestionLabelView.setVisibility(GONE);
        // Saved progress wins even for an empty keypoint: the continue button shows and the
        // no-question label stays hidden.
        if (hasProgress) {
            continuePractiseBtn.setVisibility(View.VISIBLE);
        } else {
            // Without progress, an empty keypoint hides the whole sign container, continue button
            // included, and shows the no-question label instead.
            if (isEmpty) {
                practiceSignContainer.setVisibility(GONE);
                noQuestionLabelView.setVisibility(VISIBLE);
            } else {
                continuePractiseBtn.setVisibility(GONE);
            }
        }
    }

    private void updateTitle(Keypoint keypoint, int keypointLevel) {
        if (keypoint == null) {
            return;
        }
        TextFormatter.setText(getContext(), textTitle, keypoint.getName());

        // Level 2 and deeper use 14sp regular, level 1 uses 15sp regular, and level 0 or below
        // uses 16sp bold.
        if (keypointLevel > 1) {
            textTitle.setTextSize(14);
            textTitle.setTypeface(Typeface.DEFAULT);
        } else if (keypointLevel > 0) {
            textTitle.setTextSize(15);
            textTitle.setTypeface(Typeface.DEFAULT);
        } else {
            textTitle.setTextSize(16);
            textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void updateAnswerCount(Keypoint keypoint){
        if (keypoint == null) {
            return;
        }
        int count = keypoint.getCount();
        // A negative count leaves the text blank, while a count of 0 still prints, as "0" for type
        // 1 or "a/0" otherwise.
        if (count < 0) {
            answerCountText.setText("");
        } else {
            String text;
            if (keypoint.getRequestType() == 1) {
                text = String.format("%d", Integer.valueOf(count));
            } else {
                // Other request types show answered over total; for example, an answer count of 3
                // and a count of 10 print "3/10".
                text = String.format("%d/%d", Integer.valueOf(keypoint.getAnswerCount()),
                        Integer.valueOf(count));
            }
            answerCountText.setText(text);
        }
    }

    public View getIndicator() {
        return indicator;
    }

    public Keypoint getKeypoint() {
        return keypoint;
    }

    public void setDelegate(SubjectItemDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A row without children gets the none indicator whatever isExpand says; otherwise isExpand
     * chooses between the expand and fold drawables.
     */
    private int getIndicatorResource(boolean hasChildren, boolean isExpand) {
        if (!hasChildren) {
            return R.drawable.level_drawable_home_tree_indicator_none;
        }
        return isExpand ? R.drawable.level_drawable_home_tree_indicator_expand :
                R.drawable.level_drawable_home_tree_indicator_fold;
    }
}
