/*
 * Lets the user choose which question ranges to practise, shown two per row. loadData fetches a
 * QuizRange; renderView copies its current ranges into userRangeSet and groups its default ranges
 * into rows. Each ExamRangeItem row checks and toggles membership through the shared delegate,
 * which also marks the screen as changed. The finish button submits only if something changed and
 * at least LIMIT_MIN_RANGE ranges are chosen, then stores the new ranges in the preference store.
 * Leaving with unsaved changes first shows a warning dialog, and its button click comes back as a
 * broadcast that finishes the screen.
 */
package com.vallenix.android.servant.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.GetQuizRangeApi;
import com.vallenix.android.servant.api.profile.UpdateQuizRangeApi;
import com.vallenix.android.servant.data.profile.QuestionRange;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.servant.data.profile.Range;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.fragment.dialog.ConfirmDialogFragment;
import com.vallenix.android.servant.ui.adapter.ExamRangeItem;
import com.vallenix.android.uni.util.UniUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YearRangeActivity extends BaseActivity {

    public static final int LIMIT_MIN_RANGE = 3;
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.checked_right)
    private View finishView;
    private InnerAdapter adapter;

    private QuizRange range;
    /**
     * Set on every toggle, so checking and then unchecking the same range still counts as a change
     * and triggers the exit warning.
     */
    private boolean isChanged;
    /**
     * Holds the ids of the selected ranges; renderView replaces it wholesale with the loaded
     * selection.
     */
    private Set<Integer> userRangeSet;
    /**
     * A single delegate shared by every row, so all rows read and write the same selection set.
     */
    private ExamRangeItem.ExamRangeItemDelegate examRangeItemDelegate = new ExamRangeItem.ExamRangeItemDelegate() {
        @Override
        public boolean isSelected(int rangeId) {
            return userRangeSet.contains(rangeId);
        }

        @Override
        public void onRangeClick(int rangeId, boolean isChecked) {
            isChanged = true;
            if (isChecked) {
                userRangeSet.add(rangeId);
            } else {
                userRangeSet.remove(rangeId);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_range;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
        // An empty set until the load callback replaces it in renderView.
        userRangeSet = new HashSet<>();
    }

    private void initView() {
        adapter = new InnerAdapter(this);
        listView.setAdapter(adapter);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no changes the back path just finishes, because isChanged is false there
                // too.
                if (!isChanged) {
                    onBackPressed();
                } else {
                    doSubmit();
                }
            }
        });
    }

    private void loadData() {
        new GetQuizRangeApi() {
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return QuizRangeActivity.LoadingQuizRangeDialog.class;
            }

            @Override
            protected void onSuccess(QuizRange data) {
                super.onSuccess(data);
                range = data;
                renderView(data);
            }
        }.call(getActivity());
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            mContextDelegate.showDialog(ExamRangeExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so the exit warning's answer reaches onBroadcast.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent wrapper = new DialogButtonClickIntent(intent);
            // Only a click that matches the exit warning for this activity discards the changes
            // and finishes; all other broadcasts go to the base class.
            if (wrapper.match(getActivity(), ExamRangeExitWarningDialog.class)) {
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    private void doSubmit() {
        // Fewer than the minimum shows a warning, sends nothing and keeps the screen open.
        if (userRangeSet.size() < LIMIT_MIN_RANGE) {
            mContextDelegate.showDialog(ExamRangeLimitWarningDialog.class);
        } else {
            // Final so the success callback stores exactly the array that was sent.
            final Range[] rangeArray = UniUtils.setToRangeArray(userRangeSet);
            new UpdateQuizRangeApi(rangeArray) {
                @Override
                protected void onSuccess(Void data) {
                    // Writes the submitted ranges into the loaded QuizRange and caches it in the
                    // preference store before returning RESULT_OK.
                    range.setRanges(rangeArray);
                    getDataSource().getPrefStore().setQuizRange(range);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                    return QuizRangeActivity.UpdateQuizRangeDialog.class;
                }
            }.call(getActivity());
        }
    }

    private void renderView(QuizRange data) {
        userRangeSet = UniUtils.rangeArrayToSet(data.getRanges());
        int itemCount = data.getDefaultRanges().length;
        // two ranges per row; the last row takes the remainder
        int forEachCount = 2;
        // Rounds up so an odd count gets its own last row: 5 defaults give ceil(2.5) = 3 rows, and
        // 0 defaults give no rows.
        int rowCount = (int) Math.ceil(1f * itemCount / forEachCount);

        List<ExamRangeItem.ExamRangeItemData> items = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            int count = forEachCount;
            if (i == rowCount - 1) {
                // The last row takes what is left: for 5 defaults, 5 - 2 * 2 = 1 range; for 4
                // defaults, 4 - 1 * 2 = 2.
                count = itemCount - (rowCount - 1) * forEachCount;
            }
            QuestionRange[] rangeArr = new QuestionRange[count];
            for (int j = 0; j < rangeArr.length; j++) {
                // Reads row i's ranges from the flat default array at i * 2 + j, keeping the
                // server's order across rows.
                rangeArr[j] = data.getDefaultRanges()[i * forEachCount + j];
            }
            items.add(new ExamRangeItem.ExamRangeItemData(rangeArr));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public static class ExamRangeExitWarningDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_exam_range_exit_warning);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.do_not_save);
        }
    }

    public static class ExamRangeLimitWarningDialog extends ConfirmDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_exam_range_min_limit, 3);
        }
    }

    protected class InnerAdapter extends FbListAdapter<ExamRangeItem.ExamRangeItemData> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_year_range;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Every new row view gets the shared delegate, so clicks on reused views still update
            // userRangeSet.
            ExamRangeItem v = new ExamRangeItem(context);
            v.setDelegate(examRangeItemDelegate);
            return v;
        }

        /**
         * Row views come only from newView, which builds them as ExamRangeItem, so the cast here
         * holds for every row.
         */
        @Override
        protected void bindView(int position, View view) {
            ((ExamRangeItem) view).render(getItem(position));
        }
    }
}
