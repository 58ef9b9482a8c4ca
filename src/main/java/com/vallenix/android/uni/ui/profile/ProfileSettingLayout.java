/*
 * Builds a vertical list of profile setting rows from a UniConfig. render clears the list and adds
 * a YEAR_RANGE row when isSikao is true, otherwise a QUIZ row when isMultiQuiz is true, otherwise
 * no row, in which case the layout is hidden. Each row is a ProfileSectionItemTextCell tagged with
 * its SettingEntry, whose provider computes the row's text. update re-reads every row's provider
 * while a user is logged in. Taps pass the row's entry to the delegate, so setDelegate must be
 * called before any row can be clicked.
 */
package com.vallenix.android.uni.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.config.UniConfig;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

public class ProfileSettingLayout extends FbLinearLayout {

    private ProfileSettingLayoutDelegate delegate;
    /**
     * Maps each added entry to its row; filled by addItemCell and emptied together with the child
     * views.
     */
    private Map<SettingEntry, ProfileSectionItemTextCell> viewCache;

    public ProfileSettingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileSettingLayout(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        viewCache = new HashMap<SettingEntry, ProfileSectionItemTextCell>();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing the cache here keeps it matched to the children whenever views are removed,
        // including at the start of render.
        viewCache.clear();
    }

    public void render(UniConfig config) {
        // Rebuilding from scratch means repeated render calls never stack duplicate rows.
        removeAllViews();
        // isSikao takes precedence over isMultiQuiz, so at most one row is added.
        if (config.isSikao()) {
            addItemCell(SettingEntry.YEAR_RANGE);
        } else if (config.isMultiQuiz()) {
            addItemCell(SettingEntry.QUIZ);
        }

        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);

        // Every row is given a divider in addItemCell; this removes it from the last row so the
        // list does not end with a trailing line.
        if (getChildCount() > 0) {
            ProfileSectionItemTextCell lastCell =
                    (ProfileSectionItemTextCell) getChildAt(getChildCount() - 1);
            lastCell.renderDivider(false);
        }
    }

    /**
     * Builds one row: the label comes from the entry's string resource, updateContent fills the
     * initial text from the provider, and the tag stores the entry for the click listener.
     */
    private ProfileSectionItemTextCell addItemCell(SettingEntry entry) {
        ProfileSectionItemTextCell itemCell = new ProfileSectionItemTextCell(getContext());
        itemCell.renderLabel(getContext().getString(entry.label)) ;
        itemCell.renderEnterable(true);
        itemCell.renderDivider(true);
        itemCell.setTag(entry);
        itemCell.setContentProvider(entry.provider);
        itemCell.updateContent();
        itemCell.setOnClickListener(onCellClickListener);
        addView(itemCell, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewCache.put(entry, itemCell);
        return itemCell;
    }

    public void update() {
        // When no user is logged in, the rows keep whatever text they last showed.
        if (UserLogic.getInstance().isUserLogin()) {
            for (int i = 0; i < getChildCount(); i++) {
                ProfileSectionItemTextCell itemCell = (ProfileSectionItemTextCell) getChildAt(i);
                itemCell.updateContent();
            }
        }
    }

    public void setDelegate(ProfileSettingLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    private View.OnClickListener onCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in addItemCell identifies which entry was tapped.
            delegate.onCellClick((SettingEntry) v.getTag());
        }
    };

    /**
     * Each constant pairs a label string resource with a provider that computes the row's text at
     * the moment it is asked, so values saved later show up on the next updateContent.
     */
    public enum SettingEntry {
        QUIZ_RANGE(
                R.string.user_center_quiz_range,
                new ProfileSectionItemTextCell.CellContentProvider() {
                    @Override
                    public String getContent() {
                        // The count is the number of stored ranges, or 0 when there is no
                        // QuizRange or its ranges are null; three ranges give current_quiz_range
                        // formatted with 3.
                        int rangeCount = 0;
                        QuizRange quizRange = DataSource.getInstance().getPrefStore().getQuizRange();
                        if (quizRange != null && quizRange.getRanges() != null) {
                            rangeCount = quizRange.getRanges().length;
                        }
                        return UniApplication.getInstance().getString(R.string.current_quiz_range, rangeCount);
                    }
                }
        ),
        YEAR_RANGE(
                R.string.user_center_year_range,
                new ProfileSectionItemTextCell.CellContentProvider() {
                    @Override
                    public String getContent() {
                        // Uses the same range count as QUIZ_RANGE, formatted with a different
                        // string.
                        int rangeCount = 0;
                        QuizRange quizRange = DataSource.getInstance().getPrefStore().getQuizRange();
                        if (quizRange != null && quizRange.getRanges() != null) {
                            rangeCount = quizRange.getRanges().length;
                        }
                        return UniApplication.getInstance().getString(R.string.current_year_range, rangeCount);
                    }
                }
        ),
        OPTIONAL_KEYPOINTS (
                R.string.user_center_optional_keypoint,
                new ProfileSectionItemTextCell.CellContentProvider() {
                    @Override
                    public String getContent() {
                        // 获取选中的可选考点的总个数
                        int selectedCount = 0;
                        // Adds up the selected counts across all course sets; a map of {1=2, 5=3}
                        // gives 5, and a null map gives 0.
                        Map<Integer, Integer> courseSetOptionalKeypointCount = DataSource.getInstance().getPrefStore().getCourseSetOptionalKeypointCount();
                        if (courseSetOptionalKeypointCount != null) {
                            for (Integer count : courseSetOptionalKeypointCount.values()) {
                                selectedCount += count;
                            }
                        }
                        return UniApplication.getInstance().getString(R.string.optional_keypoint_total_selected_count, selectedCount);
                    }
                }
        ),
        QUIZ(
                R.string.user_center_quiz,
                new ProfileSectionItemTextCell.CellContentProvider() {
                    @Override
                    public String getContent() {
                        // Returns null when no user is logged in or the user has no quiz.
                        Quiz quiz = getLoginUser() == null ? null : getLoginUser().getQuiz();
                        return quiz != null ? quiz.getName() : null;
                    }
                }
        ),
        COURSE_SET_KEYPOINT_TREES(R.string.user_center_course_set_keypoint_trees,
                new ProfileSectionItemTextCell.CellContentProvider() {
                    @Override
                    public String getContent() {
                        // This entry has no content text.
                        return null;
                    }
        });

        private int label;
        private ProfileSectionItemTextCell.CellContentProvider provider;

        private SettingEntry(int label, ProfileSectionItemTextCell.CellContentProvider provider) {
            this.label = label;
            this.provider = provider;
        }

        private static User getLoginUser() {
            return UserLogic.getInstance().getLoginUser();
        }
    }

    public interface ProfileSettingLayoutDelegate {
        void onCellClick(SettingEntry entry);
    }
}
