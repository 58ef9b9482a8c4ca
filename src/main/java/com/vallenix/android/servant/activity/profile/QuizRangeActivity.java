/*
 * Shows the user a list of quiz ranges, each with a row of question types they can switch on or
 * off, and saves the chosen set to the server. A loader fetches the QuizRange once and keeps it in
 * the range field; renderView then builds the user's choices into userRangeMap and fills the list.
 * Clicks on items edit userRangeMap and set isChanged, which decides whether the finish button
 * submits and whether leaving asks first. A submit turns userRangeMap back into a Range array,
 * sends it, and on success writes the new ranges into range and the preference store before
 * finishing with RESULT_OK.
 */
package com.vallenix.android.servant.activity.profile;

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
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.profile.GetQuizRangeApi;
import com.vallenix.android.servant.api.profile.UpdateQuizRangeApi;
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
import com.vallenix.android.uni.util.UniUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 考题范围设置页面。
 * 
 */
public class QuizRangeActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.checked_right)
    private View finishView;

	/**
	 * Loaded QuizRange; null until the loader saves it, and the same object gets its ranges
	 * replaced after a successful submit.
	 */
	private QuizRange range;
	/**
	 * Becomes true on the first accepted item click and never goes back to false; it makes the
	 * finish button submit and makes back press show the exit warning.
	 */
	private boolean isChanged;
	/**
	 * User's picks: key is a range id, value is the set of question types chosen for it. It is
	 * built in renderView, so item clicks before loading would find it null.
	 */
	private SparseArray<Set<Integer>> userRangeMap;

	private InnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initLoader(savedInstanceState);
    }

    private void initView() {
    	adapter = new InnerAdapter(this);
    	listView.setAdapter(adapter);
    	finishView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing changed there is nothing to send, so this simply leaves through
				// onBackPressed, which then takes the plain back path.
				if(!isChanged)
					onBackPressed();
				else
					doSubmit();
			}
		});
    }

    private void initLoader(Bundle args) {
        // The callback shows LoadingQuizRangeDialog while loading, stores the result through
        // saveData, hands it back through getData, and renders it in onLoaded.
        getSupportLoaderManager().initLoader(19, args, new FbLoaderCallback<QuizRange>() {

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
            protected void saveData(QuizRange quizRange) {
                range = quizRange;
            }

            @Override
            protected QuizRange getData() {
                return range;
            }
            
    		@Override
    		protected void onLoaded() {
    			renderView(range);
    		}
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_range;
    }

    @Override
    public void onBackPressed() {
    	// Unsaved changes show the exit warning instead of leaving; leaving is then done by
    	// onBroadcast when that dialog reports a click.
    	if(isChanged)
    		mContextDelegate.showDialog(QuizRangeExitWarningDialog.class);
    	else
    		super.onBackPressed();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                ;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dIntent = new DialogButtonClickIntent(intent);
            // Only a click from this activity's exit warning dialog finishes here, dropping the
            // unsaved choices; every other broadcast goes to the base class.
            if (dIntent.match(getActivity(), QuizRangeExitWarningDialog.class)) {
                finish();
                return;
            } 
        } 
        super.onBroadcast(intent);
    }

    private void doSubmit() {
        // Ranges with no types left may still be keys in userRangeMap; a null or empty array stops
        // the submit with a toast and no request is sent.
        final Range[] rangeArray = UniUtils.mapToQuizRangeArray(userRangeMap);
        if (rangeArray == null || rangeArray.length == 0) {
            UIUtils.toast(R.string.tip_quiz_range_empty);
            return;
        }
        new UpdateQuizRangeApi(rangeArray) {
            @Override
            protected void onSuccess(Void result) {
            	// The local QuizRange and the stored copy are updated only after the server
            	// accepts, so a failed request leaves both as they were.
            	range.setRanges(rangeArray);
            	getDataSource().getPrefStore().setQuizRange(range);
            	setResult(RESULT_OK);
            	finish();
            }
            
            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // A 400 status shows the too-frequent toast and returns true to mark the error as
                // handled here; other codes go to the base handling.
                if (e.getStatusCode() == 400) {
                    UIUtils.toast("考试范围修改过于频繁，请5分钟后再尝试");
                    return true;
                } else {
                    return super.onHttpStatusException(e);
                }
            }
            
            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
            	return UpdateQuizRangeDialog.class;
            }
        }.call(getActivity());
    }


	private void renderView(QuizRange range) {
		List<QuizRangeItemData> datas = new ArrayList<QuizRangeItemData>();
		
		// Rebuilt from the server's ranges on every render, so any unsaved clicks are lost when
		// the list is rendered again.
		userRangeMap = UniUtils.quizRangeArrayToMap(range.getRanges());

		for(QuestionRange qRange : range.getDefaultRanges()) {
			// Each range gets one entry per default type, in default-type order. Example: default
			// types 1 and 2, userRangeMap {5: {2}}; for range id 5 the entries are (1, not
			// selected) and (2, selected).
			QuizRangeItemTypeData[] typeSelectedArray = new QuizRangeItemTypeData[range.getDefaultTypeCount()];
			for(int i = 0; i < typeSelectedArray.length; i++) {
				Set<Integer> userTypes = userRangeMap.get(qRange.getId());
				boolean selected = userTypes != null && userTypes.contains(range.getDefaultType(i));
				typeSelectedArray[i] = new QuizRangeItemTypeData(range.getDefaultType(i), selected);
			}
			
			datas.add(new QuizRangeItemData(qRange, typeSelectedArray, isRangeItemForce(range, qRange.getId())));
		}
		adapter.setItems(datas);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Linear scan of the force ids; for force ids [3, 7] and id 7 it returns true, and for id 4 it
	 * returns false.
	 */
	private boolean isRangeItemForce(QuizRange range, int id) {
		
		for(int forceId : range.getForceIds()) {
			if(forceId == id)
				return true;
		}
		return false;
	}

	/**
	 * One delegate is shared by every list row; newView attaches it to each new QuizRangeItem.
	 */
	private QuizRangeItemDelegate quizRangeItemDelegate = new QuizRangeItemDelegate() {
		
		@Override
		public void onQuizRangeClick(QuizRangeItemTypeData data) {
			getStatistics().logButtonClick("出题范围页", "出题范围选项");
			QuizRangeItemData totalData = data.getQuizRangeItemData();
			// Forced ranges cannot be edited: the warning dialog is shown and neither isChanged
			// nor userRangeMap is touched.
			if(totalData.isForce()) {
				mContextDelegate.showDialog(QuizRangeForceWarningDialog.class);
				return;
			}
			
			int quizTotalInd = totalData.getRange().getId();

			isChanged = true;

			Set<Integer> types = userRangeMap.get(quizTotalInd);
			if(types == null)
				types = new HashSet<Integer>();

			// The type is added when the item data reports it as selected and removed otherwise;
			// removing the last type leaves an empty set under that range id.
			if(data.isSelected())
				types.add(data.getType());
			else
				types.remove(data.getType());
			
			// The put is needed when a new set was just created for a range with no earlier picks;
			// for an existing set it stores the same object again.
			userRangeMap.put(quizTotalInd, types);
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
            QuizRangeItem view = new QuizRangeItem(context);
            quizRangeItemDelegate.delegate(view);
            return view;
        }

        @Override
        protected void bindView(int position, View convertView) {
            QuizRangeItem view = (QuizRangeItem) convertView;
            view.render(getItem(position));
        }
    }
    
    /**
     * Like the other dialogs below, it is a public static nested class because the dialogs are
     * referenced and shown by class.
     */
    public static class LoadingQuizRangeDialog extends ProgressDialogFragment {
    }

    /**
     * Shown while UpdateQuizRangeApi runs, through getLoadingDialogClass.
     */
    public static class UpdateQuizRangeDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }
    
    /**
     * Shown when a forced range's type is clicked.
     */
    public static class QuizRangeForceWarningDialog extends ConfirmDialogFragment {
    	@Override
    	protected String getMessage() {
    		return getString(R.string.tip_quiz_range_force);
    	}
    }

    /**
     * Its positive button is labelled as leaving without saving; a click on it reaches
     * onBroadcast, which finishes the activity.
     */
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
}
