/*
 * Lets the user pick the exam years used for quizzes and saves the choice. On create it loads the
 * stored QuizRange behind a progress dialog, lists its default ranges two per row, and seeds the
 * selection from the saved ranges. Rows read and change the shared selectedYears set through
 * rangeItemDelegate. The title bar's back button tries to save, which needs at least three
 * selections. The system back key instead shows an exit warning, and a button broadcast from that
 * warning finishes the activity without saving. A successful save updates the loaded QuizRange,
 * sets RESULT_OK and finishes.
 */
package com.vallenix.android.uni.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.R;
import com.vallenix.android.servant.data.profile.QuestionRange;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.servant.data.profile.Range;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.fragment.dialog.ConfirmDialogFragment;
import com.vallenix.android.uni.ui.adapter.ExamRangeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseListAdapter;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.LoadQuizRangeTask;
import com.vallenix.android.uni.util.UniUtils;
import unnamed.SaveQuizRangeTask;

public class YearRangeActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;
    @BindView
    ListView listView;

    private ExamRangeAdapter adapter;

    /**
     * 是否有改动
     */
    private boolean rangeChanged;

    /**
     * Set only when loading finishes, and updated in place after a successful save.
     */
    private QuizRange quizRange;
    /**
     * Indexes of checked items; it is replaced by the loaded selection in showRanges and then
     * changed by the delegate.
     */
    private Set<Integer> selectedYears;
    /**
     * Shared by every row item the adapter creates, so all rows read and write the same set; any
     * toggle marks the screen changed, even one toggled back.
     */
    private ExamRangeItem.Delegate rangeItemDelegate = new ExamRangeItem.Delegate() {
        @Override
        public boolean isChecked(int index) {
            return selectedYears.contains(index);
        }

        @Override
        public void onCheckedChanged(int index, boolean checked) {
            rangeChanged = true;
            if (checked) {
                selectedYears.add(index);
            } else {
                selectedYears.remove(index);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadQuizRange();
        // Stays empty until showRanges replaces it with the saved selection.
        selectedYears = new HashSet<Integer>();
    }

    private void initViews() {
        adapter = new ExamRangeAdapter(this);
        listView.setAdapter(adapter);
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public boolean onBackClick() {
                // An unchanged screen goes back directly, while a changed one skips the exit
                // warning and tries to save; returning true consumes the click.
                if (!rangeChanged) {
                    onBackPressed();
                } else {
                    saveRanges();
                }
                return true;
            }
        });
    }

    private void loadQuizRange() {
        // Runs behind LoadingQuizRangeDialog; onLoaded keeps the range and builds the list from
        // it.
        new LoadQuizRangeTask() {// user profile: 加载设置的时间范围
            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingQuizRangeDialog.class;
            }

            @Override
            protected void onLoaded(QuizRange range) {
                super.onLoaded(range);
                quizRange = range;
                showRanges(quizRange);
            }
        }.execute(getActivity());
    }

    @Override
    public void onBackPressed() {
        // With pending changes the system back key only asks; the activity finishes later, when
        // the warning's button broadcast arrives.
        if (rangeChanged) {
            dialogManager.showDialog(ExamRangeExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent event = new DialogButtonClickIntent(intent);
            // A button broadcast from the exit warning finishes the activity without saving and is
            // not passed on to the base class.
            if (event.matches(getActivity(), ExamRangeExitWarningDialog.class)) {
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    private void saveRanges() {
        // Fewer than three selections shows the minimum warning and leaves the screen open; the
        // same limit of 3 is written separately in ExamRangeLimitWarningDialog.
        if (selectedYears.size() < 3) {
            dialogManager.showDialog(ExamRangeLimitWarningDialog.class);
            return;
        }
        // The selection is converted once, and that same array is both sent and, on success,
        // stored in quizRange.
        final Range[] ranges = UniUtils.setToRangeArray(selectedYears);
        new SaveQuizRangeTask(ranges) { // user profile: 更新时间范围
            @Override
            protected void onSuccess(Void aVoid) {
                quizRange.setRanges(ranges);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                return UpdateQuizRangeDialog.class;
            }
        }.execute(getActivity());
    }

    private void showRanges(QuizRange range) {
        selectedYears = UniUtils.rangeArrayToSet(range.getRanges());
        int defaultRangeCount = range.getDefaultRanges().length;
        // Defaults are paired into rows: 5 defaults give ceil(5/2) = 3 groups, with the last
        // holding 5 - 2*2 = 1; 4 defaults give two full groups; 0 give no rows.
        int groupCount = (int) Math.ceil((double) defaultRangeCount / 2);
        List<ExamRangeItem.RangeGroup> items = new ArrayList<ExamRangeItem.RangeGroup>();
        for (int i = 0; i < groupCount; i++) {
            int size = i == groupCount - 1 ? defaultRangeCount - (groupCount - 1) * 2 : 2;
            QuestionRange[] questionRanges = new QuestionRange[size];
            for (int j = 0; j < size; j++) {
                // Row i takes defaults 2i and 2i+1, so with five defaults the last row holds index
                // 4 only.
                questionRanges[j] = range.getDefaultRanges()[i * 2 + j];
            }
            items.add(new ExamRangeItem.RangeGroup(questionRanges));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_year_range;
    }

    /**
     * An inner class, so the row items it creates can use the activity's rangeItemDelegate.
     */
    public class ExamRangeAdapter extends BaseListAdapter<ExamRangeItem.RangeGroup> {
        public ExamRangeAdapter(Context context) {
            super(context);
        }

        @Override
        public View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // The shared delegate is set once when an item is created, and bindView afterwards
            // only binds the group data.
            ExamRangeItem item = new ExamRangeItem(context);
            item.setDelegate(rangeItemDelegate);
            return item;
        }

        @Override
        public void bindView(int position, View view) {
            ((ExamRangeItem) view).bind(getItem(position));
        }

        @Override
        public int getItemViewId() {
            return R.id.adapter_year_range;
        }
    }

    /**
     * Uses ProgressDialogFragment's default message; it exists so the load task can name it by
     * class.
     */
    public static class LoadingQuizRangeDialog extends ProgressDialogFragment {
    }

    public static class UpdateQuizRangeDialog extends ProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    /**
     * Its negative button is labelled do-not-save, and onBroadcast matches its button broadcasts
     * by this class to finish the activity.
     */
    public static class ExamRangeExitWarningDialog extends AlertDialogFragment {
        @Override
        public CharSequence getMessage() {
            return getWarningText();
        }

        protected String getWarningText() {
            return getString(R.string.tip_exam_range_exit_warning);
        }

        @Override
        public CharSequence getNegativeButtonLabel() {
            return getNegativeText();
        }

        protected String getNegativeText() {
            return getString(R.string.do_not_save);
        }
    }

    public static class ExamRangeLimitWarningDialog extends ConfirmDialogFragment {
        /**
         * Used only to format the message; the check itself is the separate literal in saveRanges,
         * so both values must change together.
         */
        private static final int EXAM_RANGE_MIN_LIMIT = 3;

        @Override
        public CharSequence getMessage() {
            return getLimitWarningText();
        }

        protected String getLimitWarningText() {
            return getString(R.string.tip_exam_range_min_limit, EXAM_RANGE_MIN_LIMIT);
        }
    }
}
