/*
 * Paged screen that lists the award-record rows of one punch activity and lets the user claim
 * awards from it. onCreate sets the title and attaches the paging helper to the content view. It
 * then links an AwardRecordsViewModel to an adapter whose loader is the same view model's load.
 * Each row shows one of three states. Tapping a claimable row sends receiveAward. On success the
 * screen opens the gift dialog with the returned award and switches the row to claimed in place.
 */
package com.vallenix.android.module.vip.punchclock.rank.awardrecords;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.vip.punchclock.R;
import com.vallenix.android.module.vip.punchclock.common.PunchApis;
import com.vallenix.android.module.vip.punchclock.data.PunchAward;
import com.vallenix.android.module.vip.punchclock.data.PunchAwardRecord;
import com.vallenix.android.module.vip.punchclock.data.PunchAwardsReceive;
import com.vallenix.android.module.vip.punchclock.giftbox.PunchGiftOpenObtainDialog;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AwardRecordsViewModel;
import unnamed.PagingViewModel;
import unnamed.PagingAdapter;
import unnamed.PagingListHelper;
import unnamed.ViewHelper;

public class RankAwardRecordsActivity extends BaseActivity {

    /**
     * Filled from the route. It selects the records to load and is sent as activity_id both to
     * receiveAward and in the dialog bundle.
     */
    @PathVariable
    private int activityId;

    @RequestParam("title")
    private String title;

    @BindView
    TitleBar titleBar;

    /**
     * Owns the list's paging. It must be attached to a view before init is called.
     */
    PagingListHelper<PunchAwardRecord, Integer, RecyclerView.ViewHolder> recordList = new PagingListHelper<>();

    @Override
    public int getLayoutId() {
        return R.layout.punch_rank_award_records_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // titleBar is read only after super.onCreate, so the base class must already have inflated
        // getLayoutId() and bound the views. If not, this line throws a NullPointerException.
        super.onCreate(savedInstanceState);
        titleBar.setTitle(title);
        recordList.attach(findViewById(R.id.content));
        // Passing viewModel::load means every page the adapter asks for comes from the same view
        // model the helper was set up with.
        PagingViewModel viewModel = new AwardRecordsViewModel(activityId);
        recordList.init(this,
                viewModel,
                new RankAwardRecordsAdapter(viewModel::load)
               );

    }

    /** The screen that shows the dialogs and bounds the requests of the rows. */
    private BaseActivity getHostActivity() {
        return this;
    }

    /**
     * The dialog reads the award under PunchAward's class name and the activity under
     * "activity_id".
     */
    private void showObtainDialog(PunchAward award) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PunchAward.class.getName(), award);
        bundle.putInt("activity_id", activityId);
        getHostActivity().getDialogManager().showDialog(PunchGiftOpenObtainDialog.class, bundle);
    }


    class RankAwardRecordsViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView title;

        @BindView
        TextView time;

        @BindView
        TextView awardStatus;

        public RankAwardRecordsViewHolder(ViewGroup parent) {
            super(ViewHelper.inflate(parent, R.layout.punch_rank_award_records_item, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(PunchAwardRecord item) {
            title.setText(item.title);
            time.setText(item.subTitle);
            // Rows are recycled, so any earlier listener is cleared first. setClickable(false)
            // must come after setOnClickListener, because setting a listener, even a null one,
            // makes the view clickable again.
            awardStatus.setOnClickListener(null);
            awardStatus.setClickable(false);
            // received takes priority over canReceived. Only the claimable branch attaches a click
            // listener, so a claimed or locked row does nothing when tapped.
            if (item.received) {
                awardStatus.setBackgroundResource(R.drawable.punch_draw_already);
                awardStatus.setText(R.string.punch_has_draw);
                awardStatus.setTextColor(itemView.getResources().getColor(R.color.punch_ff8700));
            } else if (item.canReceived) {
                awardStatus.setBackgroundResource(R.drawable.punch_draw_enable);
                awardStatus.setText(R.string.punch_draw_enable);
                awardStatus.setTextColor(itemView.getResources().getColor(R.color.white));
                awardStatus.setOnClickListener(v -> {
                    onAwardClick(item, v);
                });
            } else {
                awardStatus.setBackgroundResource(R.drawable.punch_draw_disable);
                awardStatus.setText(R.string.punch_draw_disable);
                awardStatus.setTextColor(itemView.getResources().getColor(R.color.punch_8a9095));

            }


        }

        /**
         * If the item is already received, the click is only tracked and no request is sent.
         */
        private void onAwardClick(PunchAwardRecord item, View v) {
            if (item.received) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //领取奖励
            PunchApis.createApi().receiveAward(activityId, item.id).subscribe(new ApiObserverNew<BaseRsp<PunchAwardsReceive>>(getHostActivity()) {
                // Expects data with at least one award record. Only the first record, at index 0,
                // is shown, and an empty list would throw IndexOutOfBoundsException.
                @Override
                public void onSuccess(BaseRsp<PunchAwardsReceive> punchAwardsReceiveBaseRsp) {
                    //弹窗
                    showObtainDialog(punchAwardsReceiveBaseRsp.getData().userPunchClockAwardRecords.get(0));
                    // The flag is set locally and the row is rebound, so it shows as claimed and
                    // loses its listener without reloading the page.
                    item.received = true;
                    bind(item);
                }
            });
            // Tracking runs on each click, whatever the result of the request.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Rows come from getItem, and further pages are fetched through the loader passed in.
     */
    class RankAwardRecordsAdapter extends PagingAdapter<PunchAwardRecord, RecyclerView.ViewHolder> {

        public RankAwardRecordsAdapter(PagingAdapter.Loader loader) {
            super(loader);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RankAwardRecordsViewHolder(parent);
        }

        /**
         * The cast holds because onCreateItemViewHolder creates only RankAwardRecordsViewHolder
         * instances, whatever the viewType.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RankAwardRecordsViewHolder) holder).bind(getItem(position));
        }
    }
}
