/*
 * Builds the profile setting rows for the current app configuration and keeps their text up to
 * date. Each SettingEntry pairs a label resource with a provider that reads its content from the
 * logged-in user or from stored preferences. render picks the entries to show from UniConfig, and
 * addItemCell creates a tagged ProfileSectionItemTextCell for each one. update makes every row
 * re-read its provider, and a tap passes the tapped row's entry to the delegate.
 */
package com.vallenix.android.servant.ui.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.servant.config.UniConfig;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

public class ProfileSettingLayout extends FbLinearLayout {

    /**
     * The rows this layout can show; the order of the constants does not set the display order,
     * which render decides.
     */
    public enum SettingEntry  {

        NICK(R.string.user_center_nick, new ProfileSectionItemTextCell.CellContentProvider() {
            @Override
            public String getContent() {
                // NICK and SCHOOL call getLoginUser without a null check, so a user must be logged
                // in whenever their content is read.
                return getLoginUser().getNickname();
            }
        }),

        SCHOOL(R.string.user_center_school, new ProfileSectionItemTextCell.CellContentProvider() {
            @Override
            public String getContent() {
                return getLoginUser().getSchoolName();
            }
        }),

        QUIZ_RANGE(R.string.user_center_quiz_range, new ProfileSectionItemTextCell.CellContentProvider() {

            @Override
            public String getContent() {
                // The content is a formatted string holding the number of selected ranges; a
                // missing range object or a null array counts as 0.
                QuizRange range = DataSource.getInstance().getPrefStore().getQuizRange();
                int len = 0;
                if (range != null && range.getRanges() != null) {
                    len = range.getRanges().length;
                }
                return UniApplication.getInstance().getString(R.string.current_quiz_range, len);
            }
        }),

        YEAR_RANGE(R.string.user_center_year_range, new ProfileSectionItemTextCell.CellContentProvider() {

            @Override
            public String getContent() {
                // Counts the same stored quiz ranges as QUIZ_RANGE but formats the number with the
                // year-range string.
                QuizRange range = DataSource.getInstance().getPrefStore().getQuizRange();
                int len = 0;
                if (range != null && range.getRanges() != null) {
                    len = range.getRanges().length;
                }
                return UniApplication.getInstance().getString(R.string.current_year_range, len);
            }
        }),

        OPTIONAL_KEYPOINTS(R.string.user_center_optional_keypoint, new ProfileSectionItemTextCell.CellContentProvider() {

            @Override
            public String getContent() {
                // Adds up the counts across every map value, so for example {1:3, 2:4} gives 7; a
                // null map gives 0.
                Map<Integer, Integer> keypointCountMap = DataSource.getInstance().getPrefStore().getCourseSetOptionalKeypointCount();
                int total = 0;
                if (keypointCountMap != null) {
                    for (Integer count : keypointCountMap.values()) {
                        total += count;
                    }
                }
                return UniApplication.getInstance().getString(R.string.optional_keypoint_total_selected_count, total);
            }
        }),

        QUIZ(R.string.user_center_quiz, new ProfileSectionItemTextCell.CellContentProvider() {

            @Override
            public String getContent() {
                Quiz quiz = getLoginUser().getQuiz();
                // Gives null when the user has no quiz, and the cell then gets null content.
                return quiz == null ? null : quiz.getName();
            }
        }),

        COURSE_SET_KEYPOINT_TREES(R.string.user_center_course_set_keypoint_trees, new ProfileSectionItemTextCell.CellContentProvider() {
            @Override
            public String getContent() {
                // The content for this row is always null.
                return null;
            }

        }),
        ;

        /**
         * String resource id shown as the row's label.
         */
        private int label;
        private ProfileSectionItemTextCell.CellContentProvider provider;

        private SettingEntry(int label, ProfileSectionItemTextCell.CellContentProvider provider) {
            this.label = label;
            this.provider = provider;
        }

        /**
         * Used by the providers; it reads the user on every call, so the content follows whoever
         * is logged in.
         */
        private static User getLoginUser() {
            return UserLogic.getInstance().getLoginUser();
        }
    }

    private ProfileSettingLayoutDelegate delegate;
    /**
     * Maps each added entry to its cell; addItemCell fills it, and removeAllViews empties it along
     * with the children.
     */
    private Map<SettingEntry, ProfileSectionItemTextCell> viewCache;

    /**
     * All cells share this listener and are told apart by the SettingEntry set as their tag;
     * delegate must be set before any tap.
     */
    private View.OnClickListener onCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            delegate.onCellClick((SettingEntry) view.getTag());
        }
    };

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
        // Created here so the map exists before removeAllViews or addItemCell use it.
        viewCache = new HashMap<SettingEntry, ProfileSectionItemTextCell>();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        viewCache.clear();
    }

    public void render(UniConfig config) {
        // Starts from an empty layout, so calling render again replaces the rows instead of adding
        // more.
        removeAllViews();

        // The branches are tested in order and only the first match adds rows; a config that
        // matches none leaves the layout empty.
        if (config.isGaokao()) {
            addItemCell(SettingEntry.NICK);
            addItemCell(SettingEntry.SCHOOL);
            addItemCell(SettingEntry.QUIZ_RANGE);
            addItemCell(SettingEntry.OPTIONAL_KEYPOINTS);
            addItemCell(SettingEntry.QUIZ);
        } else if (config.isGaozhong()) {
            addItemCell(SettingEntry.NICK);
            addItemCell(SettingEntry.SCHOOL);
            addItemCell(SettingEntry.COURSE_SET_KEYPOINT_TREES);
        } else if (config.isSikao()) {
            addItemCell(SettingEntry.YEAR_RANGE);
        } else if (config.isMultiQuiz()) {
            addItemCell(SettingEntry.QUIZ);
        }

        // An empty layout is set to GONE so it takes up no space.
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);

        // Every row is added with its divider on, so only the last one needs it turned off.
        if (getChildCount() > 0) {
            ProfileSectionItemTextCell lastCell = (ProfileSectionItemTextCell) getChildAt(getChildCount() - 1);
            lastCell.renderDivider(false);
        }
    }

    private ProfileSectionItemTextCell addItemCell(SettingEntry entry) {
        // The provider must be set before updateContent, or the first content render is skipped.
        ProfileSectionItemTextCell itemCell = new ProfileSectionItemTextCell(getContext());
        itemCell.renderLabel(getContext().getString(entry.label));
        itemCell.renderEnterable(true);
        itemCell.renderDivider(true);
        itemCell.setTag(entry);
        itemCell.setContentProvider(entry.provider);
        itemCell.updateContent();
        itemCell.setOnClickListener(onCellClickListener);
        // Each row fills the layout's width and wraps its own height.
        addView(itemCell, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewCache.put(entry, itemCell);
        return itemCell;
    }

    public void update() {
        // Skips the refresh entirely when nobody is logged in; the NICK, SCHOOL and QUIZ providers
        // read the logged-in user.
        if (UserLogic.getInstance().isUserLogin()) {
            ProfileSectionItemTextCell itemCell;
            // Every child is cast to the cell type, so only cells added by addItemCell may sit in
            // this layout.
            for (int i = 0; i < getChildCount(); i++) {
                itemCell = (ProfileSectionItemTextCell) getChildAt(i);
                itemCell.updateContent();
            }
        }
    }

    public void setDelegate(ProfileSettingLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives the entry of the row that was tapped.
     */
    public static interface ProfileSettingLayoutDelegate {
        public void onCellClick(SettingEntry settingEntry);
    }
}
