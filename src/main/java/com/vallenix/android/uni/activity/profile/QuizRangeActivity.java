/*
 * Shows the user's quiz range as a list with one row per default range and one checkable entry per
 * default type, and saves edits back to the server. The loader fetches a QuizRange, renderView
 * turns its saved ranges into userRangeMap (range id to set of checked types) and builds the rows,
 * and the item delegate changes that map on each tap. Submitting converts the map back into a
 * Range array, sends it, and on success updates the loaded QuizRange and the local cache.
 * isChanged decides whether leaving needs a warning dialog and whether the save button submits or
 * just goes back.
 */
package com.vallenix.android.uni.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.GetQuizRangeApi;
import com.vallenix.android.uni.api.profile.UpdateQuizRangeApi;
import com.vallenix.android.servant.data.profile.QuestionRange;
import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.servant.data.profile.Range;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.fragment.dialog.ConfirmDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.adapter.QuizRangeItem;
import com.vallenix.android.servant.ui.adapter.QuizRangeItem.QuizRangeItemData;
import com.vallenix.android.servant.ui.adapter.QuizRangeItem.QuizRangeItemData.QuizRangeItemTypeData;
import com.vallenix.android.servant.ui.adapter.QuizRangeItem.QuizRangeItemDelegate;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.UniUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizRangeActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.checked_right)
    private View finishView;

    /**
     * Set to true on any tap on a non-forced entry, even one that undoes an earlier tap, so it
     * means "touched" rather than "differs from the server".
     */
    private boolean isChanged;

    private InnerAdapter adapter;

    /**
     * Filled by the loader's saveData and read back by getData. After a successful save its ranges
     * are replaced with the submitted array.
     */
    private QuizRange range;

    /**
     * Edit state keyed by range id. It is null until the first renderView, and each renderView
     * rebuilds it from range.getRanges(), which drops unsaved taps.
     */
    private SparseArray<Set<Integer>> userRangeMap;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_quiz_range;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initLoader(savedInstanceState);
    }

    private void initView() {
        titleBar.setRightText(getResources().getString(R.string.save));

        adapter = new InnerAdapter(this);
        listView.setAdapter(adapter);
        // The save button submits only when something was touched. Otherwise it goes through
        // onBackPressed, which then finishes normally because isChanged is false.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChanged) {
                    QuizRangeActivity.this.onBackPressed();
                } else {
                    doSubmit();
                }
            }
        });
    }

    private void initLoader(Bundle savedInstanceState) {
        FbLoaderCallback<QuizRange> loaderCallback = new FbLoaderCallback<QuizRange>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingQuizRangeDialog.class;
            }

            @Override
            protected QuizRange innerLoadData() throws Exception {
                return new GetQuizRangeApi().syncCall(QuizRangeActivity.this);
            }

            @Override
            protected void saveData(QuizRange data) {
                range = data;
            }

            @Override
            protected QuizRange getData() {
                return range;
            }

            @Override
            protected void onLoaded() {
                renderView(range);
            }
        };
        // The id names this loader inside the activity's LoaderManager. Passing savedInstanceState
        // lets the callback restore data rather than fetch it again.
        getSupportLoaderManager().initLoader(19, savedInstanceState, loaderCallback);
    }

    @Override
    public void onBackPressed() {
        // Leaving with edits shows a warning dialog instead of finishing. The dialog's answer
        // comes back through onBroadcast.
        if (isChanged) {
            mContextDelegate.showDialog(QuizRangeExitWarningDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // A button click from the exit warning dialog finishes without submitting. Every other
            // broadcast, including clicks from other dialogs, goes on to the base class.
            if (broadcast.match(getActivity(), QuizRangeExitWarningDialog.class)) {
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    private void doSubmit() {
        final Range[] rangeArray = UniUtils.mapToQuizRangeArray(userRangeMap);
        // A null or empty array means nothing is selected. That case only shows a toast and never
        // sends a request.
        if (rangeArray != null && rangeArray.length != 0) {
            new UpdateQuizRangeApi(rangeArray) {

                @Override
                protected void onSuccess(Void result) {
                    // update range data source
                    range.setRanges(rangeArray);
                    // update local cache
                    getDataSource().getPrefStore().setQuizRange(range);

                    // finish activity
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                protected boolean onHttpStatusException(HttpStatusException e) {
                    final boolean handled;
                    // A 400 response shows a toast and is marked as handled. All other status
                    // codes get the base handling.
                    if (e.getStatusCode() == 400) {
                        UIUtils.toast("考试范围修改过于频繁，请5分钟后再尝试");
                        handled = true;
                    } else {
                        handled = super.onHttpStatusException(e);
                    }
                    return handled;
                }

                @Override
                protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                    return UpdateQuizRangeDialog.class;
                }

            }.call(getActivity());
        } else {
            UIUtils.toast(R.string.tip_quiz_range_empty);
        }
    }

    private void renderView(QuizRange range) {
        List<QuizRangeItemData> adapterItems = new ArrayList<QuizRangeItemData>();

        // The map is rebuilt from the saved ranges first, because the checked state of each row
        // below is read from it.
        userRangeMap = UniUtils.quizRangeArrayToMap(range.getRanges());

        for (QuestionRange quizRange : range.getDefaultRanges()) {
            // Every row gets the same number of type entries. For example, with 3 default types
            // and a saved set {type0, type2} for this range id, entries 0 and 2 are checked and
            // entry 1 is not.
            QuizRangeItemTypeData[] typeDatas = new QuizRangeItemTypeData[range.getDefaultTypeCount()];
            for (int i = 0; i < typeDatas.length; i++) {
                Set<Integer> userRange = userRangeMap.get(quizRange.getId());
                boolean checked = userRange != null && userRange.contains(range.getDefaultType(i));
                typeDatas[i] = new QuizRangeItemTypeData(range.getDefaultType(i), checked);
            }
            adapterItems.add(new QuizRangeItemData(quizRange, typeDatas, isRangeItemForce(range, quizRange.getId())));
        }

        adapter.setItems(adapterItems);
        adapter.notifyDataSetChanged();

    }

    /**
     * Linear scan of the force id list. It returns true at the first id that matches and false
     * when the list is empty.
     */
    private boolean isRangeItemForce(QuizRange range, int id) {
        boolean force = false;
        for (int forId : range.getForceIds()) {
            if (forId == id) {
                force = true;
                break;
            }
        }
        return force;
    }


    private QuizRangeItemDelegate quizRangeItemDelegate = new QuizRangeItemDelegate() {
        @Override
        public void onQuizRangeClick(QuizRangeItemTypeData itemData) {
            getStatistics().logButtonClick("出题范围页", "出题范围选项");

            QuizRangeItemData userSetData = itemData.getQuizRangeItemData();
            // Forced rows cannot be edited. A tap only shows a warning and leaves both the map and
            // isChanged as they were.
            if (userSetData.isForce()) {
                mContextDelegate.showDialog(QuizRangeForceWarningDialog.class);
            } else {
                // update userRangeMap
                int id = userSetData.getRange().getId();
                isChanged = true;
                Set<Integer> types = userRangeMap.get(id);
                if (types == null) {
                    types = new HashSet<Integer>();
                }
                // Adds the type when the item reports itself selected and removes it otherwise.
                // Removing a type that is not in the set does nothing.
                if (itemData.isSelected()) {
                    types.add(itemData.getType());
                } else {
                    types.remove(itemData.getType());
                }
                // The put is needed when the set was just created, because a new set is not yet in
                // the map.
                userRangeMap.put(id, types);
            }
        }

    };

    protected class InnerAdapter extends FbListAdapter<QuizRangeItemData> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_quiz_range;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Each new row view gets the shared delegate so that its taps reach userRangeMap.
            // bindView only renders data into the reused view.
            QuizRangeItem itemView = new QuizRangeItem(context);
            quizRangeItemDelegate.delegate(itemView);
            return itemView;
        }

        @Override
        protected void bindView(int position, View view) {
            QuizRangeItem itemView = (QuizRangeItem) view;
            itemView.render(getItem(position));
        }

    }

    public static class UpdateQuizRangeDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    /**
     * Uses ProgressDialogFragment's default message.
     */
    public static class LoadingQuizRangeDialog extends ProgressDialogFragment {

    }

    public static class QuizRangeExitWarningDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_quiz_range_exit_warning);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.do_not_save);
        }

    }

    public static class QuizRangeForceWarningDialog extends ConfirmDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_quiz_range_force);
        }

    }

}
