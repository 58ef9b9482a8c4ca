/*
 * Lets a user pick interests from a server catalog shown in a three-column grid, then submits the
 * chosen ids. On create it shows a loading dialog and asks the server for the user's existing
 * selection. If there is one, the activity leaves at once, opening home or returning RESULT_OK. If
 * the list is empty or the request fails, it builds the grid adapter and fetches all interests
 * grouped by type. Per-item listeners add or remove ids in selectedIds and refresh the commit
 * button. The commit button, or a cancelled skip dialog, sends the update request, and its success
 * leaves the same way.
 */
package com.vallenix.android.module.course.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.vallenix.android.module.course.model.Interest;
import com.vallenix.android.module.course.model.InterestType;
import com.vallenix.android.module.course.model.SelectInterestHeaderData;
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
import com.vallenix.android.network.exception.ApiException;
import unnamed.ResIds;
import unnamed.TypedItemAdapter;
import unnamed.UserSession;
import unnamed.HomeRouter;
import unnamed.InterestTypeViewProvider;
import unnamed.InterestViewProvider;
import unnamed.Prefs;
import unnamed.SelectInterestHeaderViewProvider;
import unnamed.SelectedInterestsApi;
import unnamed.AllInterestsApi;
import unnamed.ToastUtils;
import unnamed.UpdateInterestsApi;

/**
 * Reached through the "/interest/select" route; canBack and gotoHome arrive as request parameters.
 */
@Route({"/interest/select"})
public class SelectInterestActivity
  extends NoBackActivity
{
  // When false, isBackDisabled returns true and back navigation is blocked.
  @RequestParam
  protected boolean canBack;
  // Created in SelectedInterestsRequest only when the picker must be shown, and set before
  // AllInterestsRequest starts, whose success fills it.
  TypedItemAdapter adapter;
  @BindView
  TextView commitBtn;
  // When true, a finished check or submit opens home; otherwise the activity returns RESULT_OK
  // and finishes.
  @RequestParam
  protected boolean gotoHome;
  // Flat row list: one header, then for each group its InterestType row followed by its Interest
  // rows; FullRowSpanSizeLookup reads it by adapter position.
  List<Object> items = new ArrayList();
  @BindView
  ViewGroup mainContainer;
  @BindView
  RecyclerView recyclerView;
  // Ids of chosen interests without duplicates, since InterestSelectionListener checks contains
  // before adding or removing.
  List<Long> selectedIds = new ArrayList();
  // Set from AllInterestsRequest's response; each group yields one type row plus its interest
  // rows.
  List<TypeInterests> interestGroups;

  // Shown by HeaderSkipListener; onBroadcast treats this dialog's DIALOG_CANCELED broadcast as a
  // confirmed skip.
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

  // Left empty; setup happens in onCreate, which starts the first request.
  @Override
  protected final void onSetup()
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Dismissed in SelectedInterestsRequest.onFinish, after success or failure.
    dialogManager.show(BaseActivity.LoadingDataDialog.class, null);
    new SelectedInterestsRequest(this, ApiConfig.getInstance().getPrefix()).call(getActivity());
  }

  @Override
  public final BroadcastConfig onCreateBroadcastConfig()
  {
    // Registers for DIALOG_CANCELED so that onBroadcast sees the skip dialog being cancelled.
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

  // Per-user key, e.g. user id 42 gives "select.interest.show_42"; AllInterestsRequest uses it to
  // tell the first display from later ones.
  public static String getShowPrefKey()
  {
    return String.format("%s_%s", new Object[] { "select.interest.show", Integer.valueOf(UserSession.getInstance().getUserId()) });
  }

  // Per-user key, e.g. "has.selected.interest_42", storing whether the user has a saved selection.
  public static String getSelectedPrefKey()
  {
    return String.format("%s_%s", new Object[] { "has.selected.interest", Integer.valueOf(UserSession.getInstance().getUserId()) });
  }

  @Override
  protected final boolean isBackDisabled()
  {
    return !canBack;
  }

  // Runs after the items load and after each selection change; an empty selection greys and
  // disables the button, otherwise it is enabled and gets a new click listener each time.
  final void updateCommitButton()
  {
    // The button shows even when it is disabled.
    commitBtn.setVisibility(View.VISIBLE);
    if (CollectionUtils.isEmpty(selectedIds))
    {
      commitBtn.setTextColor(getResources().getColor(R.color.select_interest_commit_disabled));
      commitBtn.setEnabled(false);
    }
    else
    {
      commitBtn.setEnabled(true);
      commitBtn.setTextColor(getResources().getColor(R.color.select_interest_commit_enabled));
      // Captured by the click listener so it reads the current selectedIds when clicked.
      SelectInterestActivity activity = this;
      commitBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view)
        {
              EventLogger.getInstance().logEvent("explore", "click", "");
              // Logs how many interests were chosen, e.g. 3 for three selected ids.
              EventLogger.getInstance().logEventWithCount("interest_page", "click", "", activity.selectedIds.size());
              HashMap<String, String> map = new HashMap();
              map.put("选择数量", String.valueOf(activity.selectedIds.size()));
              EventLogger.getInstance().logEventWithParams("兴趣选择弹窗选择数量", map);

              // A real submit, so the chosen ids are sent.
              submitSelection(false);
          }
      });
    }
  }

  // Builds the id string: "" when skipped or nothing is selected, otherwise comma-joined, e.g. ids
  // 5, 12, 7 become "5,12,7". The loading dialog is dismissed in UpdateInterestsRequest.onFinish.
  private void submitSelection(final boolean skipped)
  {
    String ids;
    if ((skipped) || (CollectionUtils.isEmpty(selectedIds)))
      ids = "";
    else
      ids = TextUtils.join(",", selectedIds);
    dialogManager.show(BaseActivity.LoadingDataDialog.class, null);
    new UpdateInterestsRequest(this, ApiConfig.getInstance().getPrefix(), ids, skipped).call(getActivity());
  }

  // Fetches the user's existing selection to decide whether the picker is needed at all.
  static final class SelectedInterestsRequest extends SelectedInterestsApi
  {
    private SelectInterestActivity activity;

    SelectedInterestsRequest(SelectInterestActivity activity, String prefix)
    {
      super(prefix);
      this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object obj)
    {
      final List list = (List)obj;
      super.onSuccess(list);
      // No prior selection: build the grid and load the full catalog.
      if (CollectionUtils.isEmpty(list))
      {
        ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(false));
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.adapter = new TypedItemAdapter();
        activity.adapter.register(SelectInterestHeaderData.class, new SelectInterestHeaderViewProvider());
        activity.adapter.register(InterestType.class, new InterestTypeViewProvider());
        activity.adapter.register(Interest.class, new InterestViewProvider());
        // Three columns; FullRowSpanSizeLookup widens header and type rows across all of them.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        manager.setSpanSizeLookup(new FullRowSpanSizeLookup(activity));
        activity.recyclerView.setLayoutManager(manager);
        activity.recyclerView.setAdapter(activity.adapter);
        // Started only after the adapter is set, because AllInterestsRequest's success fills
        // activity.adapter.
        new AllInterestsRequest(activity, ApiConfig.getInstance().getPrefix()).call(activity.getActivity());

      }
      else
      {
        ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(true));
        // A user with a saved selection never sees the picker.
        if (activity.gotoHome)
        {
          HomeRouter.getInstance().openHome(activity.getActivity());
        }
        else
        {
          activity.setResult(RESULT_OK);
          activity.finish();
        }
      }
    }

    @Override
    protected final void onFailed(ApiException exception)
    {
      // A failed lookup is handled like an empty selection, so the picker is still shown.
      super.onFailed(exception);
      ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(false));
      activity.recyclerView.setVisibility(View.VISIBLE);
      activity.adapter = new TypedItemAdapter();
      activity.adapter.register(SelectInterestHeaderData.class, new SelectInterestHeaderViewProvider());
      activity.adapter.register(InterestType.class, new InterestTypeViewProvider());
      activity.adapter.register(Interest.class, new InterestViewProvider());
      GridLayoutManager manager = new GridLayoutManager(activity, 3);
      manager.setSpanSizeLookup(new FullRowSpanSizeLookup(activity));
      activity.recyclerView.setLayoutManager(manager);
      activity.recyclerView.setAdapter(activity.adapter);
      new AllInterestsRequest(activity, ApiConfig.getInstance().getPrefix()).call(activity.getActivity());
    }

    @Override
    protected final void onFinish()
    {
      super.onFinish();
      // Closes the loading dialog opened in onCreate.
      activity.dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
    }
  }

  // Chooses a column span for each row by checking the type of the object at that position in
  // activity.items.
  static final class FullRowSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
  {
    private SelectInterestActivity activity;

    FullRowSpanSizeLookup(SelectInterestActivity activity)
    {
      this.activity = activity;
    }

    // Header and type rows take the full width of the three-column grid
    @Override
    public final int getSpanSize(int position)
    {
      Object obj = activity.items.get(position);
      if (((obj instanceof SelectInterestHeaderData)) || ((obj instanceof InterestType)))
        return 3;
      return 1;
    }
  }

  // Loads every interest group, flattens them into items and fills the adapter.
  static final class AllInterestsRequest extends AllInterestsApi
  {
    private SelectInterestActivity activity;

    AllInterestsRequest(SelectInterestActivity activity, String prefix)
    {
      super(prefix);
      this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object obj)
    {
      final List typeInterests = (List)obj;
      super.onSuccess(typeInterests);
      activity.interestGroups = typeInterests;
      // The show flag reads false until the first successful load, so the event logs "first"; it
      // is set true afterwards, so later loads log "second".
      if (!((Prefs.Store)null).get("module.course.pref", SelectInterestActivity.getShowPrefKey(), Boolean.valueOf(false)).booleanValue())
        EventLogger.getInstance().logEvent("interest_page", "show", "first");
      else
        EventLogger.getInstance().logEvent("interest_page", "show", "second");

      // The header comes first and carries the skip listener.
      activity.items.add(new SelectInterestHeaderData(new HeaderSkipListener(activity)));
      int j = 0;
      while (j < activity.interestGroups.size())
      {
        TypeInterests typeInterest = activity.interestGroups.get(j);
        // The third argument is false only for the first group (j == 0).
        InterestType interestType = new InterestType(typeInterest.getName(), typeInterest.getUrl(), j > 0);
        activity.items.add(interestType);
        for (Interest interest : typeInterest.getInterests())
        {
          // Each interest gets a listener bound to itself, so its taps change selectedIds.
          interest.setListener(new InterestSelectionListener(activity, interest));
          activity.items.add(interest);
        }
        j += 1;
      }

      activity.adapter.setItems(activity.items);
      activity.adapter.notifyDataSetChanged();
      // Shows the commit button, disabled while no interest is chosen.
      activity.updateCommitButton();

      ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getShowPrefKey(), Boolean.valueOf(true));
    }

    @Override
    protected final void onFailed(ApiException exception)
    {
      super.onFailed(exception);
      // Replaces the container content with an empty view reading "request data failed".
      ToastUtils.showEmptyView(activity.mainContainer, "请求数据失败");
    }
  }

  // Skipping from the header only logs and asks for confirmation; the skip itself is submitted in
  // onBroadcast when the dialog is cancelled.
  static final class HeaderSkipListener implements SelectInterestHeaderData.SkipListener
  {
    private SelectInterestActivity activity;

    HeaderSkipListener(SelectInterestActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final void onSkip()
    {
      EventLogger.getInstance().logEvent("interest_page", "miss", "");

      activity.dialogManager.show(SelectInterestActivity.ConfirmSkipDialog.class, null);
    }
  }

  static final class InterestSelectionListener implements Interest.Listener
  {
    private Interest interest;
    private SelectInterestActivity activity;

    InterestSelectionListener(SelectInterestActivity activity, Interest interest)
    {
      this.activity = activity;
      this.interest = interest;
    }

    @Override
    public final void onConfirm()
    {
      // The contains check keeps ids unique and avoids a needless button refresh.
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
        // Boxing to Long makes this remove the element by value rather than by index.
        activity.selectedIds.remove(Long.valueOf(interest.getId()));
        activity.updateCommitButton();
      }
    }
  }

  // Sends the id string; skipped remembers whether the user skipped, for the saved flag.
  static final class UpdateInterestsRequest extends UpdateInterestsApi
  {
    private SelectInterestActivity activity;
    private boolean skipped;

    /**
     * interestIds is the comma-joined id list, or "" when the selection was skipped or empty.
     */
    UpdateInterestsRequest(SelectInterestActivity activity, String prefix, String interestIds, boolean skipped)
    {
      super(prefix, interestIds);
      this.activity = activity;
      this.skipped = skipped;
    }

    @Override
    protected final void onSuccess(Object object)
    {
      // The saved flag becomes true only when the user did not skip and chose at least one id,
      // e.g. skipping with two picked stores false.
      super.onSuccess((Void)object);
      ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf((!skipped) && (!CollectionUtils.isEmpty(activity.selectedIds))));
      // Leaves the page the same way SelectedInterestsRequest does for an existing selection.
      if (activity.gotoHome)
      {
        HomeRouter.getInstance().openHome(activity.getActivity());
      }
      else
      {
        activity.setResult(RESULT_OK);
        activity.finish();
      }

    }

    @Override
    protected final void onFailed(ApiException exception)
    {
      super.onFailed(exception);
      ((Prefs.Store)null).put("module.course.pref", SelectInterestActivity.getSelectedPrefKey(), Boolean.valueOf(false));
      // The activity stays open with its selection and commit listener, so the user can submit
      // again; the toast reads "setting interests failed".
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
}
