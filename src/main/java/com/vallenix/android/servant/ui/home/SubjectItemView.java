/*
 * Renders one row of the keypoint tree, with title, level indicator, answer count, capacity bar
 * and practice and browse buttons. The adapter calls render on every bind. render chooses one of
 * three layouts (additional keypoint, smart keypoint with request type 1, or other keypoints) and
 * sets the visibility of each child to match. The buttons and the answer-count area forward taps
 * to the SubjectItemViewDelegate with the keypoint from the last render. A button's checked state,
 * passed on as the selected flag, means the user is expired or the keypoint count is zero or less.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.UIConst;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.ui.report.QuestionCountProgress;
import com.vallenix.android.servant.util.KeypointUtils;

public class SubjectItemView extends FbLinearLayout implements IThemable {
    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.text_answer_count)
    private TextView answerCountText;
    @ViewId(R.id.progress_answer_count)
    private QuestionCountProgress answerCountProgress;
    @ViewId(R.id.divider)
    private View divider;
    @ViewId(R.id.hash_divider)
    private View hashDivider;
    @ViewId(R.id.tree_level_indicator)
    private HomeTreeLevelIndicator indicator;
    @ViewId(R.id.btn_practice)
    private CheckedTextView btnPractice;
    @ViewId(R.id.btn_browse)
    private CheckedTextView btnBrowse;
    @ViewId(R.id.capacity_progress)
    private HomeCapacityProgress progress;
    @ViewId(R.id.container_capacity)
    private View capacityContainer;
    @ViewId(R.id.container_answer_count)
    private View answerCountContainer;
    @ViewId(R.id.text_giants_only)
    private TextView giantsOnlyView;
    @ViewId(R.id.text_choice_only)
    private TextView choiceOnlyView;
    @ViewId(R.id.text_giant_question_count)
    private TextView giantQuestionCountView;
    /**
     * The keypoint from the last render, read by the click listeners, so a tap before the first
     * render passes null.
     */
    private Keypoint keypoint;
    /**
     * This must be set before render, since the third layout calls showCapacity on it, and before
     * any tap, since the listeners call it directly.
     */
    private SubjectItemViewDelegate delegate;

    public SubjectItemView(Context context) {
        super(context);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void init(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        // Inflating without attachToRoot false attaches the layout's views directly under this
        // vertical layout.
        inflater.inflate(R.layout.adapter_subject_item_servant, this);
        Injector.inject(this, this);
        // This id matches SubjectAdapter.getAdapterViewId for recognising its own rows.
        setId(R.id.adapter_subject_item);
        setPadding(UIConst.PADDING_10DIP, 0, UIConst.PADDING_10DIP, 0);
        btnPractice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onMoreQuestionClick(
                        keypoint, btnPractice.isChecked());
            }
        });

        btnBrowse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onBrowseQuestionClick(
                        keypoint, btnBrowse.isChecked());
            }
        });
        findViewById(R.id.container_answer_count).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onReportProgressClick(keypoint);
            }
        });
    }

    public void render(Keypoint keypoint, Keypoint next, int level, boolean expanded,
                       boolean selected, boolean btmVisible) {

        // The expiry flag starts each branch, and a count of zero or less also marks a button
        // checked. Example: a user who is not expired and a count of 0 give a checked button.
        boolean isUserExpired = UserLogic.getInstance().isUserExpired();
        boolean isNextAdditional = next != null && next.isAdditional();
        this.keypoint = keypoint;
        renderTitle(keypoint);
        // This first value is overwritten in the additional and third branches; in the smart
        // branch the practice button keeps it while invisible.
        btnPractice.setChecked(isUserExpired);
        // Additional keypoints show only the title, the hashed divider and the practice button.
        // The indicator is INVISIBLE so it keeps its width and titles stay aligned.
        if (keypoint.isAdditional()) {
            progress.setVisibility(View.GONE);
            indicator.setVisibility(View.INVISIBLE);
            hashDivider.setVisibility(View.VISIBLE);
            capacityContainer.setVisibility(View.GONE);
            btnBrowse.setVisibility(View.GONE);
            btnPractice.setVisibility(View.VISIBLE);
            isUserExpired |= keypoint.getCount() <= 0;
            btnPractice.setChecked(isUserExpired);
            giantsOnlyView.setVisibility(View.GONE);
            giantQuestionCountView.setVisibility(View.GONE);
            choiceOnlyView.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            hashDivider.setVisibility(View.GONE);
            // Smart keypoints with request type 1 show a question count and, unless choice-only, a
            // browse button. INVISIBLE keeps the practice button's space in place.
            if (keypoint.isSmart() && keypoint.getRequestType() == 1) {
                progress.setVisibility(View.GONE);
                capacityContainer.setVisibility(View.GONE);
                btnPractice.setVisibility(View.INVISIBLE);
                giantsOnlyView.setVisibility(View.GONE);
                choiceOnlyView.setVisibility(
                        keypoint.isChoiceOnly() ? View.VISIBLE : View.GONE);
                btnBrowse.setVisibility(
                        keypoint.isChoiceOnly() ? View.INVISIBLE : View.VISIBLE);
                isUserExpired |= keypoint.getCount() <= 0;
                btnBrowse.setChecked(isUserExpired);
                giantQuestionCountView.setVisibility(View.VISIBLE);
                giantQuestionCountView.setText(getContext().getString(
                        R.string.question_count, keypoint.getCount()));
            } else {
                btnBrowse.setVisibility(View.GONE);
                // Giant-only keypoints hide the capacity bar and practice button and show their
                // own label instead.
                progress.setVisibility(keypoint.isGiantOnly() ? View.GONE : View.VISIBLE);
                capacityContainer.setVisibility(keypoint.isGiantOnly() ? View.GONE : View.VISIBLE);
                answerCountContainer.setVisibility(delegate.showCapacity() ? VISIBLE: GONE);
                giantsOnlyView.setVisibility(keypoint.isGiantOnly() ? View.VISIBLE : View.GONE);
                choiceOnlyView.setVisibility(View.GONE);
                btnPractice.setVisibility(keypoint.isGiantOnly() ? View.INVISIBLE : View.VISIBLE);
                isUserExpired |= keypoint.getCount() <= 0;
                btnPractice.setChecked(isUserExpired);
                giantQuestionCountView.setVisibility(View.GONE);
            }
        }

        // The answer count and capacity are set in every branch, even where their containers are
        // hidden.
        renderAnswerCount(keypoint);
        progress.setCapacity((float) keypoint.getCapacity());
        // Any row below the root draws the connector above it. The connector below and the plain
        // divider are both suppressed when the next row is an additional keypoint.
        boolean topVisible = level > 0;
        indicator.render(level, expanded, selected, topVisible,
                btmVisible && !isNextAdditional);
        // The divider appears only between rows with no downward connector and a non-additional
        // next row, so the last row, with next null, has none.
        divider.setVisibility(!btmVisible && !isNextAdditional && next != null ? View.VISIBLE : View.GONE);
    }

    private void renderTitle(Keypoint keypoint) {
        if (keypoint != null) {
            KeypointUtils.setKeypointName(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());
        }
    }

    /**
     * A negative count blanks the text and leaves the progress bar as it was. With progress
     * reports enabled and a non-empty progress list, the bar is built from that list; otherwise it
     * is built from the answered and total counts.
     */
    private void renderAnswerCount(Keypoint keypoint) {
        if (keypoint != null) {
            int totalCount = keypoint.getCount();
            if (totalCount < 0) {
                answerCountText.setText("");
            } else {
                boolean isShowProgressReport = AppConfig.getInstance().getConfig().isShowProgressReport();
                if (isShowProgressReport) {
                    if (!CollectionUtils.isEmpty(keypoint.getProgresses())) {
                        answerCountProgress.render(totalCount, keypoint.getProgresses());
                    } else {
                        answerCountProgress.render(totalCount, keypoint.getAnswerCount(), 1);
                    }
                } else {
                    answerCountProgress.render(totalCount, keypoint.getAnswerCount(), 1);
                }

                String countText;
                // Request type 1 shows only the total, such as "40", and hides the bar. Other
                // types show answered over total with leading spaces, such as "   12/40".
                if (keypoint.getRequestType() == 1) {
                    answerCountProgress.setVisibility(View.GONE);
                    countText = String.format("%d", totalCount);
                } else {
                    answerCountProgress.setVisibility(View.VISIBLE);
                    countText = String.format("   %d/%d", keypoint.getAnswerCount(), totalCount);
                }
                answerCountText.setText(countText);
            }
        }
    }

    public void setDelegate(SubjectItemViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives the row's taps. The delegate(itemView) helper attaches this instance to a row, and
     * showCapacity is asked again on every render of a row in the third layout.
     */
    public static abstract class SubjectItemViewDelegate {
        public void delegate(SubjectItemView itemView) {
            itemView.setDelegate(this);
        }

        public abstract void onMoreQuestionClick(Keypoint keypoint, boolean selected);

        public abstract void onBrowseQuestionClick(Keypoint keypoint, boolean selected);

        public abstract void onReportProgressClick(Keypoint keypoint);

        public abstract boolean showCapacity();
    }
}
