package com.vallenix.android.module.course.activity;

import com.vallenix.android.module.course.model.Interest;

final class SelectInterestActivity$5 implements Interest.Listener
{
  private Interest interest;
  private SelectInterestActivity activity;

  SelectInterestActivity$5(SelectInterestActivity activity, Interest interest)
  {
    this.activity = activity;
    this.interest = interest;
  }

  @Override
  public final void onConfirm()
  {
    // The contains check keeps ids unique and refreshes the button only when the selection
    // changes.
    if (!activity.selectedIds.contains(interest.getId()))
    {
      activity.selectedIds.add(Long.valueOf(interest.getId()));
      activity.updateCommitButton();
    }
  }

  @Override
  public final void onCancel()
  {
    if (activity.selectedIds.contains(interest.getId()))
    {
      // Boxing to Long picks remove(Object), so the id is removed by value, not used as an index.
      activity.selectedIds.remove(Long.valueOf(interest.getId()));
      activity.updateCommitButton();
    }
  }
}
