package com.vallenix.android.module.course.activity;

import com.vallenix.android.module.course.model.SelectInterestHeaderData;

import unnamed.EventLogger;

final class SelectInterestActivity$4 implements SelectInterestHeaderData.SkipListener
{
  private SelectInterestActivity activity;

  SelectInterestActivity$4(SelectInterestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSkip()
  {
    EventLogger.getInstance().logEvent("interest_page", "miss", "");

    // Skipping needs confirmation. Cancelling this dialog submits with no selection.
    activity.dialogManager.show(SelectInterestActivity.ConfirmSkipDialog.class, null);
  }
}
