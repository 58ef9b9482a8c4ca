/*
 * Loads the extra episode sets of one lecture and lists them. Each row shows the title, the
 * episode count and possibly a new or updated marker. onCreate fetches the sets on the io
 * scheduler and handles the reply on the main thread. A failure shows a toast and closes the
 * screen; a success hands the list to updateEpisodeSets, which attaches the layout manager, the
 * spacing and the adapter. EpisodeSetAdapter keeps only the list and the route ids, and each row
 * is drawn by EpisodeSetViewHolder. bind picks the marker by comparing the set's creation and
 * last-add times with a locally stored visit time. A tap routes to the episode list for that set,
 * records the current time as the visit and hides the marker.
 */
package com.vallenix.android.ke.my.detail.extra;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.EpisodeSet;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.databinding.ExtraEpisodeSetListActivityBinding;
import com.vallenix.android.ke.databinding.ExtraEpisodeSetListItemViewBinding;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.BindingViewHolder;
import unnamed.CollectionUtils;

import unnamed.EpisodeSetVisitStore;
import com.vallenix.android.ke.api.KeApis;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 拓展集列表
 *
 */
@Route("/{kePrefix}/lecture/{lectureId}/extra_episode_set/list")
public class ExtraEpisodeSetListActivity extends BaseActivity {
    @ViewBinding
    public ExtraEpisodeSetListActivityBinding binding;

    @PathVariable
    public String kePrefix;
    @PathVariable
    public long lectureId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request runs on io, and both callbacks run on the main thread because they touch
        // views or finish the activity.
        KeApis.get().getExtraEpisodeSets(kePrefix, lectureId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseObserver<BaseRsp<List<EpisodeSet>>>() {
                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        ToastUtils.show("加载失败");
                        // The screen has nothing to show without the sets, so a failed load shows
                        // a toast and closes it.
                        finish();
                    }

                    @Override
                    public void onSuccess(@NonNull BaseRsp<List<EpisodeSet>> data) {
                        // The payload is passed as is; a null or empty list gives zero rows
                        // through getItemCount.
                        updateEpisodeSets(data.getData());
                    }
                }
        );

    }

    public final void updateEpisodeSets(List<EpisodeSet> episodeSets) {
        // The list is set up only once data arrives, so before that the recycler view has no
        // layout manager or adapter.
        RecyclerView rv = binding.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // With 15dp spacing, the first row gets 15dp above and 15dp below, and later rows
                // get 15dp below only. Rows end up 15dp apart, with 15dp at both ends of the list.
                // A position of -1 is treated like any non-first row.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top += DisplayUtils.dp2px(15);
                }
                outRect.bottom += DisplayUtils.dp2px(15);
            }
        });
        EpisodeSetAdapter adapter = new EpisodeSetAdapter(this.kePrefix, this.lectureId);
        binding.recyclerView.setAdapter(adapter);
        adapter.setEpisodeSets(episodeSets);
    }

    /**
     * The adapter holds the route ids so that each row can build its own route on tap.
     */
    public static class EpisodeSetAdapter extends RecyclerView.Adapter<EpisodeSetViewHolder> {
        public String kePrefix;
        public long lectureId;

        public List<EpisodeSet> episodeSets;

        public EpisodeSetAdapter(String kePrefix, long lectureId) {
            this.kePrefix = kePrefix;
            this.lectureId = lectureId;
        }


        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows, so onBindViewHolder never reads the list
            // before setEpisodeSets is called.
            return CollectionUtils.isEmpty(this.episodeSets) ? 0 : this.episodeSets.size();
        }

        @Override
        public void onBindViewHolder(@NonNull EpisodeSetViewHolder holder, int position) {
            holder.bind(this.kePrefix, this.lectureId, this.episodeSets.get(position));
        }

        @NonNull
        @Override
        public EpisodeSetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EpisodeSetViewHolder(parent);
        }

        /**
         * The list reference is replaced and every row is redrawn; there is no diffing.
         */
        public void setEpisodeSets(List<EpisodeSet> episodeSets) {
            this.episodeSets = episodeSets;
            notifyDataSetChanged();
        }
    }

    public static class EpisodeSetViewHolder extends BindingViewHolder<ExtraEpisodeSetListItemViewBinding> {
        public EpisodeSetViewHolder(@NonNull ViewGroup parent) {
            super(parent, ExtraEpisodeSetListItemViewBinding.class);
        }

        public void bind(@NonNull String kePrefix, long lectureId, @NonNull EpisodeSet episodeSet) {
            binding.title.setText(episodeSet.getTitle());
            // The count is followed by a unit character, so 12 becomes "12节".
            binding.episodeCount.setText(String.format("%s节", episodeSet.getEpisodeCount()));

            // The listener is set again on every bind, so a recycled row always routes to the set
            // it currently shows.
            this.itemView.setOnClickListener((v) -> {
                RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
                // The URI fills the same template that ExtraEpisodeListActivity is routed by. The
                // set itself is sent as the episodeSet parameter, which that screen needs or it
                // closes.
                builder.uri(String.format("/%s/lecture/%s/extra_episode/list", kePrefix, lectureId));
                builder.addParam("episodeSet", episodeSet);
                RouteRequest request = builder.build();

                Router.getInstance().route(this.itemView.getContext(), request);

                // 更新已访问最后集时间
                EpisodeSetVisitStore.saveVisitTime(lectureId, episodeSet.getId(), System.currentTimeMillis());
                // The marker hides at once because the visit time was just saved as now, so a
                // later bind would normally hide it too.
                hideRedPointView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 红点逻辑
            long visitEndTime = EpisodeSetVisitStore.getVisitTime(lectureId, episodeSet.getId());
            // The creation check comes first, so a set that is both new and updated shows the
            // large new badge. Example with a visit time of 1000: created at 1500 gives the
            // 40x24dp badge; created at 500 but last added at 1200 gives the 10x10dp dot; both
            // times at or below 1000 hide the marker.
            if (episodeSet.getCreatedTime() > visitEndTime) { // 新集
                // Each branch resets the width, height and image because a recycled holder may
                // still carry the other branch's values.
                RecyclerView.MarginLayoutParams params = (ConstraintLayout.LayoutParams)binding.redDot.getLayoutParams();
                params.width = DisplayUtils.dp2px(40);
                params.height = DisplayUtils.dp2px(24);

                binding.redDot.setImageResource(R.drawable.my_lecture_detail_red_dot_new);
                binding.redDot.setVisibility(View.VISIBLE);
            } else if (episodeSet.getLastAddEpisodeTime() > visitEndTime) { // 更新
                RecyclerView.MarginLayoutParams params = (ConstraintLayout.LayoutParams)binding.redDot.getLayoutParams();
                params.width = DisplayUtils.dp2px(10);
                params.height = DisplayUtils.dp2px(10);

                binding.redDot.setImageResource(R.drawable.my_lecture_detail_red_dot);
                binding.redDot.setVisibility(View.VISIBLE);
            } else {
                hideRedPointView();
            }
        }

        private void hideRedPointView() {
            // GONE rather than INVISIBLE, so a hidden marker takes no space in the row layout.
            binding.redDot.setVisibility(View.GONE);
        }
    }
}
