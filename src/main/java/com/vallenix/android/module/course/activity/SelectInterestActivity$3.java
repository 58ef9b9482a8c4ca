package com.vallenix.android.module.course.activity;

import java.util.List;

import com.vallenix.android.module.course.model.Interest;
import com.vallenix.android.module.course.model.InterestType;
import com.vallenix.android.module.course.model.SelectInterestHeaderData;
import com.vallenix.android.module.course.model.TypeInterests;

import unnamed.AllInterestsApi;
import com.vallenix.android.network.exception.ApiException;
import unnamed.ToastUtils;
import unnamed.EventLogger;
import unnamed.Prefs;

/**
 * Fills the grid from all interest groups once they load.
 */
final class SelectInterestActivity$3 extends AllInterestsApi
{
  private SelectInterestActivity activity;

  SelectInterestActivity$3(SelectInterestActivity activity, String s)
  {
    super(s);
    this.activity = activity;
  }

  @Override
  protected final void onSuccess(Object obj)
  {
    final List typeInterests = (List)obj;
    super.onSuccess(typeInterests);
    activity.interestGroups = typeInterests;
    // The show flag is false only before the first successful load, because it is set true at the
    // end of this method.
    if (!((Prefs.Store)null).get("module.course.pref", SelectInterestActivity.getShowPrefKey(), Boolean.valueOf(false)).booleanValue())
      EventLogger.getInstance().logEvent("interest_page", "show", "first");
    else
      EventLogger.getInstance().logEvent("interest_page", "show", "second");

    // The header always sits at position 0 and carries the skip handler.
    activity.items.add(new SelectInterestHeaderData(new SelectInterestActivity$4(activity)));
    int j = 0;
    while (j < activity.interestGroups.size())
    {
      TypeInterests typeInterest = (TypeInterests)activity.interestGroups.get(j);
      // The last argument is false only for the first group (j == 0).
      InterestType interestType = new InterestType(typeInterest.getName(), typeInterest.getUrl(), j > 0);
      activity.items.add(interestType);
      for (Interest interest : typeInterest.getInterests())
      {
        // Each interest gets its own listener, so confirm and cancel act on that interest's id.
        interest.setListener(new SelectInterestActivity$5(activity, interest));
        activity.items.add(interest);
      }
      j += 1;
    }

    activity.adapter.setItems(activity.items);
    activity.adapter.notifyDataSetChanged();
    // Shows the commit button, disabled while no id is selected.
    activity.updateCommitButton();

    ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getShowPrefKey(), Boolean.valueOf(true));
  }

  @Override
  protected final void onFailed(ApiException exception)
  {
    super.onFailed(exception);
    // On failure only a message is shown, and the list stays empty.
    ToastUtils.showEmptyView(activity.mainContainer, "请求数据失败");
  }
}
