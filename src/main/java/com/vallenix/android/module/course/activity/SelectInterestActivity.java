package com.vallenix.android.module.course.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.base.activity.NoBackActivity;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.module.course.model.TypeInterests;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.CollectionUtils;
import com.vallenix.android.common.broadcast.intent.DialogIntent;
import unnamed.EventLogger;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.ResIds;
import unnamed.TypedItemAdapter;
import unnamed.UserSession;

/**
 * Opened through the router; canBack and gotoHome arrive as request parameters.
 */
@Route({"/interest/select"})
public class SelectInterestActivity
  extends NoBackActivity
{
  // When false, which is the default, isBackDisabled returns true and back is blocked.
  @RequestParam
  protected boolean canBack;
  TypedItemAdapter adapter;
  @BindView
  TextView commitBtn;
  // When true, a finished check or submit opens home; otherwise the activity returns result -1
  // (RESULT_OK) and finishes.
  @RequestParam
  protected boolean gotoHome;
  // Flat list behind the adapter: the header first, then each type row followed by its interests.
  // The span lookup reads it by adapter position, so the two must stay in step.
  List<Object> items = new ArrayList();
  @BindView
  ViewGroup mainContainer;
  @BindView
  RecyclerView recyclerView;
  // Holds each chosen id at most once. The commit button is enabled only while this is non-empty.
  List<Long> selectedIds = new ArrayList();
  List<TypeInterests> interestGroups;

  // Shown when the header's skip is tapped. Cancelling it ends in a skip submission through the
  // DIALOG_CANCELED broadcast.
  public static class ConfirmSkipDialog
          extends DefaultAlertDialogFragment
  {
    @Override
    public final int getDialogStyle()
    {
      return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @Override
    protected final String getTitle()
    {
      return getResources().getString(ResIds.skipConfirmTitle);
    }

    @Override
    protected final String getPositiveButtonText()
    {
      return "立即选择";
    }

    @Override
    protected final String getNegativeButtonText()
    {
      return "放弃选择";
    }

    @Override
    public final int getTitleColor()
    {
      return R.color.fb_blue;
    }
  }

  @Override
  protected final int getLayoutId()
  {
    return ResIds.selectInterestLayout;
  }

  @Override
  protected final void onSetup()
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The request callback dismisses this in its onFinish.
    dialogManager.show(BaseActivity.LoadingDataDialog.class, null);
    // Asks first for interests already chosen. A non-empty answer leaves the page without showing
    // the grid.
    new SelectInterestActivity$1(this, ApiConfig.getInstance().getPrefix()).call(getActivity());
  }

  @Override
  public final BroadcastConfig onCreateBroadcastConfig()
  {
    // Without this registration, cancelling the skip dialog would never reach onBroadcast.
    return super.onCreateBroadcastConfig().add("DIALOG_CANCELED", this);
  }

  @Override
  public void onBroadcast(Intent intent)
  {
    super.onBroadcast(intent);
    String action = intent.getAction();
    if (action.equals("DIALOG_CANCELED"))
    {
      DialogIntent message = new DialogIntent(intent);
      // The skip dialog was dismissed: submit without a selection
      if (message.isFrom(this, SelectInterestActivity.ConfirmSkipDialog.class))
        submitSelection(true);
    }
  }

  // Keys are per user; for example, user id 42 gives "select.interest.show_42".
  public static String getShowPrefKey()
  {
    return String.format("%s_%s", new Object[] { "select.interest.show", Integer.valueOf(UserSession.getInstance().getUserId()) });
  }

  public static String getSelectedPrefKey()
  {
    return String.format("%s_%s", new Object[] { "has.selected.interest", Integer.valueOf(UserSession.getInstance().getUserId()) });
  }

  @Override
  protected final boolean isBackDisabled()
  {
    return !canBack;
  }

  final void updateCommitButton()
  {
    // 0 is View.VISIBLE, so the button shows even when it is disabled.
    commitBtn.setVisibility(0);
    if (CollectionUtils.isEmpty(selectedIds))
    {
      commitBtn.setTextColor(getResources().getColor(R.color.select_interest_commit_disabled));
      commitBtn.setEnabled(false);
    }
    else
    {
      commitBtn.setEnabled(true);
      commitBtn.setTextColor(getResources().getColor(R.color.select_interest_commit_enabled));
      SelectInterestActivity activity = this;
      // The listener reads selectedIds when clicked, so the logged count is the size at that
      // moment.
      commitBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view)
        {
              EventLogger.getInstance().logEvent("explore", "click", "");
              EventLogger.getInstance().logEventWithCount("interest_page", "click", "", activity.selectedIds.size());
              HashMap<String, String> map = new HashMap();
              map.put("选择数量", String.valueOf(activity.selectedIds.size()));
              EventLogger.getInstance().logEventWithParams("兴趣选择弹窗选择数量", map);

              submitSelection(false);
          }
      });
    }
  }

  private void submitSelection(final boolean skipped)
  {
    String ids;
    // A skip or an empty selection sends "". Otherwise ids [3, 7] become "3,7".
    if ((skipped) || (CollectionUtils.isEmpty(selectedIds)))
      ids = "";
    else
      ids = TextUtils.join(",", selectedIds);
    // Dismissed in the submit callback's onFinish.
    dialogManager.show(BaseActivity.LoadingDataDialog.class, null);
    new SelectInterestActivity$7(this, ApiConfig.getInstance().getPrefix(), ids, skipped).call(getActivity());
  }
}
