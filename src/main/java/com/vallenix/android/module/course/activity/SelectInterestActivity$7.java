package com.vallenix.android.module.course.activity;

import com.vallenix.android.base.activity.BaseActivity;

import com.vallenix.android.network.exception.ApiException;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;
import unnamed.HomeRouter;
import unnamed.Prefs;
import unnamed.UpdateInterestsApi;

final class SelectInterestActivity$7 extends UpdateInterestsApi
{
  private SelectInterestActivity activity;
  private boolean skipped;

  /**
   * str is the comma-joined id list, or "" when the selection was skipped or empty.
   */
  SelectInterestActivity$7(SelectInterestActivity activity, String cookie, String str, boolean skipped)
  {
    super(cookie, str);
    this.activity = activity;
    this.skipped = skipped;
  }

  @Override
  protected final void onSuccess(Object object)
  {
    super.onSuccess((Void)object);
    ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf((!skipped) && (!CollectionUtils.isEmpty(activity.selectedIds))));
    // The flag stored above is true only when a non-empty selection was actually sent.
    if (activity.gotoHome)
    {
      HomeRouter.getInstance().openHome(activity.getActivity());
    }
    else
    {
      activity.setResult(-1);
      activity.finish();
    }

  }

  @Override
  protected final void onFailed(ApiException exception)
  {
    super.onFailed(exception);
    ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(false));
    // The page stays open after a failed submit, so the user can commit again.
    ToastUtils.show("设置兴趣失败");
  }

  @Override
  protected final void onFinish()
  {
    super.onFinish();
    // Closes the loading dialog opened in submitSelection.
    activity.dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
  }
}
