package com.vallenix.android.module.course.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.course.model.Interest;
import com.vallenix.android.module.course.model.InterestType;
import com.vallenix.android.module.course.model.SelectInterestHeaderData;

import java.util.List;

import unnamed.ApiConfig;
import com.vallenix.android.network.exception.ApiException;
import unnamed.CollectionUtils;
import unnamed.HomeRouter;
import unnamed.InterestTypeViewProvider;
import unnamed.InterestViewProvider;
import unnamed.Prefs;
import unnamed.SelectInterestHeaderViewProvider;
import unnamed.SelectedInterestsApi;
import unnamed.TypedItemAdapter;

/**
 * Handles the already-selected interests. An empty result or a failure both lead to the picker
 * grid.
 */
final class SelectInterestActivity$1 extends SelectedInterestsApi
{
  private SelectInterestActivity activity;

  SelectInterestActivity$1(SelectInterestActivity activity, String s)
  {
    super(s);
    this.activity = activity;
  }

  @Override
  protected final void onSuccess(Object obj)
  {
    final List list = (List)obj;
    super.onSuccess(list);
    // Nothing is chosen yet, so the stored flag is cleared and the grid is built.
    if (CollectionUtils.isEmpty(list))
    {
      ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(false));
      activity.recyclerView.setVisibility(0);
      activity.adapter = new TypedItemAdapter();
      activity.adapter.register(SelectInterestHeaderData.class, new SelectInterestHeaderViewProvider());
      activity.adapter.register(InterestType.class, new InterestTypeViewProvider());
      activity.adapter.register(Interest.class, new InterestViewProvider());
      // Three columns, matching the full-row span of 3 in the span lookup.
      GridLayoutManager manager = new GridLayoutManager(activity, 3);
      manager.setSpanSizeLookup(new SelectInterestActivity$2(activity));
      activity.recyclerView.setLayoutManager(manager);
      activity.recyclerView.setAdapter(activity.adapter);
      // The adapter must already be set, because the all-interests callback writes into
      // activity.adapter.
      new SelectInterestActivity$3(activity, ApiConfig.getInstance().getPrefix()).call(activity.getActivity());

    }
    else
    {
      ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(true));
      // The user already has interests, so the page is left at once.
      if (activity.gotoHome)
      {
        HomeRouter.getInstance().openHome(activity.getActivity());
      }
      else
      {
        // -1 is RESULT_OK.
        activity.setResult(-1);
        activity.finish();
      }
    }
  }

  /**
   * A failed lookup is treated like an empty one, so the picker is still shown.
   */
  @Override
  protected final void onFailed(ApiException exception)
  {
    super.onFailed(exception);
    ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(false));
    activity.recyclerView.setVisibility(0);
    activity.adapter = new TypedItemAdapter();
    activity.adapter.register(SelectInterestHeaderData.class, new SelectInterestHeaderViewProvider());
    activity.adapter.register(InterestType.class, new InterestTypeViewProvider());
    activity.adapter.register(Interest.class, new InterestViewProvider());
    GridLayoutManager manager = new GridLayoutManager(activity, 3);
    manager.setSpanSizeLookup(new SelectInterestActivity$2(activity));
    activity.recyclerView.setLayoutManager(manager);
    activity.recyclerView.setAdapter(activity.adapter);
    new SelectInterestActivity$3(activity, ApiConfig.getInstance().getPrefix()).call(activity.getActivity());
  }

  @Override
  protected final void onFinish()
  {
    super.onFinish();
    // Closes the loading dialog opened in onCreate.
    activity.dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
  }
}
