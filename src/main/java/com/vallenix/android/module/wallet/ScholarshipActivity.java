/*
 * Shows a paged list of scholarship balance records. The activity connects a ScholarshipViewModel
 * to a ScholarshipAdapter through a PagingController attached to the container view, then calls
 * refresh to start loading. The model fetches pages from WalletApi.scholarshipList and uses an
 * item-count offset as its cursor. ItemHolder draws each row: it maps the numeric status to a
 * badge through ScholarshipStatus, and isAddition picks the sign and color of the amount. The
 * footer row shows a retry hint after a failed next-page load and a no-more-data hint otherwise.
 */
package com.vallenix.android.module.wallet;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.wallet.data.ScholarshipItemBean;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.PagingAdapter;
import unnamed.PageCallback;
import unnamed.PagingController;
import unnamed.PagingViewModel;
import unnamed.PriceFormatter;
import unnamed.ResponseObserver;
import unnamed.CollectionUtils;

public class ScholarshipActivity extends BaseActivity {

    @BindView
    FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders scopes the model to this activity, so it outlives configuration
        // changes while the adapter and controller are rebuilt.
        ScholarshipViewModel dataSource = ViewModelProviders.of(this).get(ScholarshipViewModel.class);
        ScholarshipAdapter adapter = new ScholarshipAdapter(dataSource::retry);
        PagingController<ScholarshipItemBean, Integer, RecyclerView.ViewHolder> pagingController = new PagingController<>();
        // container is read after super.onCreate, so it must already be bound at that point.
        pagingController.setContainer(container);
        pagingController.bind(this, dataSource, adapter, false);
        dataSource.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_scholarship_activity;
    }

    static final class ScholarshipAdapter extends PagingAdapter<ScholarshipItemBean, RecyclerView.ViewHolder> {
        public ScholarshipAdapter(PagingAdapter.Loader loader) {
            super(loader);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(getItem(position));
            }
        }

        @Override
        public void onBindLoadStateViewHolder(RecyclerView.ViewHolder holder, int position, LoadState state) {
            super.onBindLoadStateViewHolder(holder, position, state);
            // Only LOAD_NEXT_FAILED gets the retry text; every other state passed here shows the
            // no-more-data text.
            boolean isFailed = state == LoadState.LOAD_NEXT_FAILED;
            String text = holder.itemView.getContext().getString(
                    isFailed ? com.vallenix.android.im.R.string.click_retry_network_request : R.string.scholarship_no_more_data);
            // The load-state view must contain paging_no_more_hint, otherwise tvText is null and
            // setText throws.
            TextView tvText = holder.itemView.findViewById(com.vallenix.android.im.R.id.paging_no_more_hint);
            tvText.setText(text);
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView status;
        @BindView
        TextView title;
        @BindView
        TextView time;
        @BindView
        TextView count;

        /**
         * minusColor is applied to deductions and plusColor to additions in bind.
         */
        int minusColor = 0xff20d010;
        int plusColor = 0xffff6d25;

        /**
         * Each holder has its own SimpleDateFormat, which is not thread-safe. The pattern puts two
         * spaces between the date and the time.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.getDefault());

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        ItemHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_scholarship_item,
                    parent, false));
        }

        void bind(ScholarshipItemBean bean) {
            // A null item returns early and leaves whatever the recycled view showed before.
            if (bean == null) {
                return;
            }

            // Status codes not in the map fall back to the hidden default badge.
            ScholarshipStatus itemStatus = ScholarshipStatus.fromStatus(bean.getStatus());

            status.setVisibility(itemStatus.visibility);
            status.setTextColor(itemStatus.textColor);
            status.setBackgroundResource(itemStatus.backgroundRes);
            status.setText(itemStatus.text);

            title.setText(bean.getTitle());
            // createdTime is treated as epoch milliseconds, as Date(long) expects.
            time.setText(dateFormat.format(new Date(bean.getCreatedTime())));

            // The amount arrives in cents and is converted to yuan before formatting. The sign is
            // prefixed below from isAddition rather than taken from the amount.
            String amountYuan = PriceFormatter.format(PriceFormatter.toYuan(bean.getAmountCent()));
            if (bean.isAddition()) {
                count.setTextColor(plusColor);
                count.setText("+ " + amountYuan);
            } else {
                count.setTextColor(minusColor);
                count.setText("- " + amountYuan);
            }
        }
    }

    public static final class ScholarshipViewModel extends PagingViewModel<ScholarshipItemBean, Integer> {

        @Override
        protected void loadPage(Integer cursor, int len, PageCallback<ScholarshipItemBean> callback) {
            // scholarshipList takes len before start, and the Integer cursor is widened to the
            // long start offset.
            WalletApi.create().scholarshipList(len, cursor).subscribe(new ResponseObserver() {
                @Override
                public void onNext(Object resp) {
                    super.onNext(resp);
                    // The raw ResponseObserver hands over an Object, so the payload is cast back
                    // to the list type the API declares. Null data is reported as an empty page
                    // rather than as a failure.
                    List<ScholarshipItemBean> list = (List<ScholarshipItemBean>) ((BaseRsp) resp).getData();
                    callback.onLoaded(list == null ? new ArrayList<>() : list);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Errors reach onFailed after the base observer has done its own handling.
                    callback.onFailed(throwable);
                }
            });
        }

        @Override
        protected Integer nextCursor(Integer cursor, List<ScholarshipItemBean> list) {
            // The cursor is an item offset. Starting from 0, a page of 20 items gives 20, and an
            // empty or null page leaves the cursor unchanged.
            return cursor + (CollectionUtils.isEmpty(list) ? 0 : list.size());
        }

        @Override
        protected Integer initialCursor() {
            return 0;
        }
    }

    /**
     * Maps a server status code to badge text, text color, background drawable and visibility: 1
     * shows 处理中, -100 shows 失败 and 100 shows 成功.
     */
    static final class ScholarshipStatus {
        private static ScholarshipStatus DEFAULT =
                new ScholarshipStatus(0, R.drawable.wallet_scholarship_item_status_none, "", View.GONE);
        private static SparseArray<ScholarshipStatus> STATUS_MAP = new SparseArray<>();

        static {
            STATUS_MAP.put(1, new ScholarshipStatus(0xffff7a00,
                    R.drawable.wallet_scholarship_item_status_processing, "处理中", View.VISIBLE));

            STATUS_MAP.put(-100, new ScholarshipStatus(0xffff7a00,
                    R.drawable.wallet_scholarship_item_status_failure,"失败", View.VISIBLE));

            STATUS_MAP.put(100, new ScholarshipStatus(0xff20d010,
                    R.drawable.wallet_scholarship_item_status_success,"成功", View.VISIBLE));
        }

        int textColor;
        int backgroundRes;
        String text;
        int visibility;

        public ScholarshipStatus(int textColor, int backgroundRes, String text, int visibility) {
            this.textColor = textColor;
            this.backgroundRes = backgroundRes;
            this.text = text;
            this.visibility = visibility;
        }

        static ScholarshipStatus fromStatus(int status) {
            // SparseArray.get falls back to DEFAULT, whose GONE visibility hides the badge for any
            // code not in the map, including 0.
            return STATUS_MAP.get(status, DEFAULT);
        }
    }
}
