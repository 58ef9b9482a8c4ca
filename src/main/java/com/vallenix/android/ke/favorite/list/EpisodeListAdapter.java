/*
 * Lays out a paged list of favorite episodes as one header row, the episode rows, and a footer row
 * that shows the load state and requests the next page. The adapter maps row positions to data
 * indexes by subtracting one for the header. It creates an EpisodeViewHolder or HeaderViewHolder
 * per view type and hands clicks to an EpisodeActionListener. Selection lives in each
 * SelectableEpisode's selected flag plus the adapter-wide selectable mode, both pushed into rows
 * on bind, so a change to either shows only after a rebind. The header's count is a separate value
 * set through setCount.
 */
package com.vallenix.android.ke.favorite.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.paging.LoadState;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.SelectableEpisode;
import com.vallenix.android.ke.ui.OverflowConstraintLayout;
import com.vallenix.android.ui.RatingBar;
import com.vallenix.taskqueue.request.Status;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadMaterialHelper;
import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.PagingAdapter;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.ImageUrlUtils;

public class EpisodeListAdapter extends PagingAdapter<SelectableEpisode, RecyclerView.ViewHolder> {

    /**
     * Every episode holder the adapter creates is appended here and kept. getEpisodeViewHolders
     * returns this same list, not a copy.
     */
    public List<EpisodeViewHolder> episodeViewHolders = new ArrayList<>();
    public EpisodeActionListener listener;
    public String pageSource;

    /**
     * Selection mode applied to each episode row as it is bound. Changing it through setSelectable
     * does not refresh rows already on screen.
     */
    public boolean selectable;

    /**
     * Count shown in the header; it is independent of how many episodes are loaded.
     */
    public int count;

    /** Asks the list for its next page when the footer shows. */
    public final PagingAdapter.Loader loader;

    public EpisodeListAdapter(String pageSource, PagingAdapter.Loader config, EpisodeActionListener listener) {
        super(config);
        this.loader = config;
        this.pageSource = pageSource;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the header or footer, so no footer binds
        // and asks for the next page until data exists. With 3 episodes there are 5 rows: header
        // at 0, episodes at 1 to 3, footer at 4.
        if (getEpisodeCount() == 0) {
            return 0;
        }

        // one header row plus the trailing footer row
        return getEpisodeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // header
            return 1;
        }

        if (position >= getItemCount() - 1) {
            // footer
            return -19870812;
        }

        return 0;
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows ignore position and show the stored count. Episode rows read data index
        // position - 1, so position 1 binds item 0.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).updateEpisodeCount(count);

        } else if (holder instanceof EpisodeViewHolder) {
            ((EpisodeViewHolder) holder).bind(
                    getItem(position - 1),
                    Status.UNKNOWN,
                    selectable
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 becomes an episode row. The footer type never reaches here
        // because onCreateViewHolder routes it away first.
        if (viewType == 1) {
            return new HeaderViewHolder(parent, listener, pageSource);
        }

        EpisodeViewHolder holder = new EpisodeViewHolder(parent, listener);
        // Recorded so callers can reach every created row holder later; nothing in this adapter
        // removes them.
        episodeViewHolders.add(holder);
        return holder;
    }

    public int getEpisodeCount() {
        // Counts loaded data items only, excluding the header and footer rows.
        return getDataCount();
    }

    /** The footer row shows the load state and asks for the next page; the other rows are made above. */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == -19870812 ? onCreateLoadStateViewHolder(parent) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Non-footer rows bind and return early, so they never trigger paging.
        if (getItemViewType(position) != -19870812) {
            onBindItemViewHolder(holder, position);
            return;
        }
        onBindLoadStateViewHolder(holder, position, getLoadState());
        // Every footer bind requests the next page unless the previous attempt failed, so after a
        // failure scrolling alone does not retry. The request also needs a non-null loader.
        if (getLoadState() != LoadState.LOAD_NEXT_FAILED && loader != null) {
            loader.loadNext();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public ArrayList<Episode> getEpisodes() {
        ArrayList<Episode> episodes = new ArrayList<>();
        // Items are read by data index, without the header offset used in binding. An empty list
        // gives an empty result.
        if (getEpisodeCount() > 0) {
            for(int i = 0 ; i < getEpisodeCount() ; i++) {
                episodes.add(getItem(i));
            }
        }
        return episodes;
    }

    public List<EpisodeViewHolder> getEpisodeViewHolders() {
        return episodeViewHolders;
    }

    public void selectAll(boolean select) {
        // Sets the flag on each loaded episode and then redraws every row, because bind is what
        // copies the flag into each row's checkbox.
        for(int i = 0 ; i < getEpisodeCount() ; i++) {
            getItem(i).selected = select;
        }
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCount(Integer count) {
        // Only position 0, the header, is refreshed. A null count fails when unboxed.
        this.count = count;
        notifyItemChanged(0);
    }

    /**
     * Receives row and header clicks. Card, comment and select callbacks get the episode last
     * bound to the clicked row.
     */
    public interface EpisodeActionListener {
        void onCardClick(SelectableEpisode episode);
        void onCommentClick(SelectableEpisode episode);
        void onSelectClick(int position, SelectableEpisode episode);
        void onBatchDownloadClick();
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same object as itemView, cast so selection styling can be applied.
         */
        public OverflowConstraintLayout itemLayout;
        /**
         * Set only when a bound episode has a material id. While it is null, the material click
         * does nothing beyond tracking.
         */
        public DownloadMaterialHelper materialDownloader;
        /**
         * The last episode passed to bind. Every click listener reads it at click time, so it must
         * be bound before clicks arrive.
         */
        public SelectableEpisode episode;

        @BindView
        public ImageView avatarImageView;
        @BindView
        public TextView titleView;
        @BindView
        public RatingBar scoreBar;
        @BindView
        public TextView scoreTextView;
        @BindView
        public TextView teacherNameView;
        @BindView
        public TextView timeView;
        @BindView
        public ViewGroup progressArea;
        @BindView
        public TextView statusView;
        @BindView
        public SVGAImageView statusLiveIconView;
        @BindView
        public TextView watchProgressView;
        @BindView
        public TextView commentNumView;
        @BindView
        public TextView materialStatusView;
        @BindView
        public CheckBox selectIcon;

        public EpisodeViewHolder(@NonNull ViewGroup parent,
                                 EpisodeActionListener listener) {
            // Inflates without attaching; RecyclerView adds the view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.episode_item_view_new, parent, false)
            );
            itemLayout = (OverflowConstraintLayout) itemView;
            // Fills the @BindView fields. The listeners below use those fields, so this must come
            // first.
            ButterKnife.bind(this, itemView);

            commentNumView.setOnClickListener(v -> {
                // While play status is 1, the comment action is replaced by a toast and the
                // listener is not called.
                if (episode.getPlayStatus() == 1) {
                    ToastUtils.show("课程结束后开放评论");
                } else {
                    if (listener != null) {
                        listener.onCommentClick(episode);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            materialStatusView.setOnClickListener(v -> {
                if (materialDownloader == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Opens an already downloaded file or starts the download, logging a different
                // event for each case.
                if (materialDownloader.isDownloaded()) {
                    EventLogger.getInstance().onEvent(itemView.getContext(), "fb_episode_browse_handouts");
                    materialDownloader.open(v.getContext());
                } else {
                    EventLogger.getInstance().onEvent(itemView.getContext(), "fb_episode_download_handouts");
                    materialDownloader.download();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            itemView.findViewById(R.id.card_view).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCardClick(episode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            selectIcon.setOnClickListener(v -> {
                if (listener != null) {
                    // getLayoutPosition counts the header row, so the first episode reports
                    // position 1.
                    listener.onSelectClick(getLayoutPosition(), episode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Play status 1 or a zero count shows the no-comment tip; otherwise the count is shown as
         * text, with an absent stat treated as zero. For example, 12 comments shows 12.
         */
        public final void setCommentNum(Episode episode, int playStatus) {
            if (1 == playStatus) {
                commentNumView.setText(R.string.ke_episode_no_comment_tip);
            } else {
                int commentNum = episode.getEpisodeStat() == null ? 0 : episode
                        .getEpisodeStat().getCount();
                if (commentNum == 0) {
                    commentNumView.setText(R.string.ke_episode_no_comment_tip);
                } else {
                    commentNumView.setText("" + commentNum);
                }
            }
        }

        public final void setMaterialStatus(SelectableEpisode episode, int playStatus) {
            // An empty material id hides the material action and returns without touching
            // materialDownloader.
            boolean notReady = StringUtils.isEmpty(episode.getMaterialId());

            if (notReady) {
                materialStatusView.setVisibility(View.GONE);
                return;
            }

            materialStatusView.setVisibility(View.VISIBLE);
            // A fresh helper is created per bind, so the download state matches the episode now
            // shown.
            materialDownloader = new DownloadMaterialHelper(episode.kePrefix, episode);
            if (materialDownloader.isDownloaded()) {
                materialStatusView.setText(R.string.episode_material_open);
                Drawable drawable = itemView.getResources().getDrawable(R.drawable.ke_episode_material);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without them the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                materialStatusView.setCompoundDrawables(drawable, null, null, null);
            } else {
                materialStatusView.setText(R.string.ke_episode_material_download);
                Drawable drawable = itemView.getResources().getDrawable(R.drawable.ke_download_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                materialStatusView.setCompoundDrawables(drawable, null, null, null);
            }
        }

        public final void updateStatus() {
            // Visibility is reset to a default first, because holders are reused and each branch
            // below only hides what it must.
            statusLiveIconView.setVisibility(View.GONE);
            watchProgressView.setVisibility(View.VISIBLE);
            progressArea.setVisibility(View.VISIBLE);

            // Play statuses 0, 1 and 2 each get a fixed label. Any other value, including 3 and
            // above, gets the replay presentation with watch progress.
            if (episode.getPlayStatus() == 0) {
                statusView.setBackgroundResource(R.drawable.ke_episode_status_comming);
                statusView.setTextColor(0xffb1b5b9);
                statusView.setText("未开始");
                watchProgressView.setVisibility(View.GONE);
            } else if (episode.getPlayStatus() == 1) {
                statusView.setBackgroundResource(R.drawable.ke_episode_status_living);
                statusView.setTextColor(0xffffffff);
                statusView.setText("  直播中");
                statusLiveIconView.setVisibility(View.VISIBLE);
                statusLiveIconView.startAnimation();

                watchProgressView.setVisibility(View.GONE);
                // A live episode that can't be watched live hides its progress area.
                if (!episode.isCanSupportLive()) {
                    progressArea.setVisibility(View.GONE);
                }
            } else if (episode.getPlayStatus() == 2) {
                statusView.setBackgroundResource(R.drawable.ke_episode_status_comming);
                statusView.setTextColor(0xffb1b5b9);
                statusView.setText("生成回放");
                watchProgressView.setVisibility(View.GONE);
            } else {
                if (episode.isCanSupportReplay()) {
                    progressArea.setVisibility(View.VISIBLE);
                }else {
                    progressArea.setVisibility(View.GONE);
                }
                statusView.setText("观看回放");
                statusView.setBackgroundResource(R.drawable.ke_episode_status_replay);
                statusView.setTextColor(itemView.getResources().getColor(R.color.episode_not_playing));
                if (episode.getEpisodeWatch() == null) {
                    watchProgressView.setText("未观看");
                    watchProgressView.setTextColor(itemView.getResources().getColor(R.color.episode_not_playing));
                } else if (episode.getEpisodeWatch().getWatchedPercent() > 0.0 && episode.getEpisodeWatch().getWatchedPercent() < 1.0) {
                    int progress = (int) (episode.getEpisodeWatch().getWatchedPercent() * 100);
                    if (progress < 1) {
                        progress = 1;
                    }
                    statusView.setText("继续观看");
                    watchProgressView.setText(String.format("已看%s%%",progress));
                } else if (episode.getEpisodeWatch().getWatchedPercent() <= 0.0) {
                    // A zero or negative percent with a watch count above zero is shown as
                    // finished; otherwise it is shown as not watched.
                    if (episode.getEpisodeWatch().getWatchedTimes() > 0) {
                        watchProgressView.setText("已看完");
                        watchProgressView.setTextColor(itemView.getResources().getColor(R.color.text_gray_light));
                    } else {
                        watchProgressView.setText("未观看");
                        watchProgressView.setTextColor(itemView.getResources().getColor(R.color.episode_not_playing));
                    }
                } else {
                    // A percent of 1.0 or more counts as finished.
                    watchProgressView.setText("已看完");
                    watchProgressView.setTextColor(itemView.getResources().getColor(R.color.text_gray_light));
                }
            }
        }

        public void bind(SelectableEpisode episode, Status status, boolean selectable) {
            this.episode = episode;
            // A null episode is stored, so clicks see null, and the views keep whatever the
            // previous bind left.
            if (episode == null) {
                return;
            }

            // Without a teacher, the avatar and name are cleared so the reused holder shows nothing from before.
            if(episode.getTeacher() != null) {
                ImageLoader.load(avatarImageView, ImageUrlUtils.toFullUrl(episode.getTeacher().getAvatar()));
                teacherNameView.setText(episode.getTeacher().getName());
            } else {
                ImageLoader.load(avatarImageView, null);
                avatarImageView.setImageDrawable(null);
                teacherNameView.setText("");
            }
            SpanUtils titleSp = new SpanUtils();
            // teach channel -1: offline class
            if(episode.getTeachChannel() == -1){
                titleSp.appendImage(R.drawable.tag_xianxia);
                titleSp.append(" ");
            }
            // The adapter passes Status.UNKNOWN, so this icon appears only for callers that pass
            // COMPLETED.
            if (Status.COMPLETED == status) {
                titleSp.appendImage(R.drawable.downloaded_status);
                titleSp.append(" ");
            }
            // One more space is added when either icon comes before the title; plain titles get no
            // leading spaces.
            if(Status.COMPLETED == status || episode.getTeachChannel() == -1){
                titleSp.append(" ");
            }
            titleSp.append(episode.getTitle());
            titleView.setText(titleSp.create());

            // Media types 1 and 2 show a duration and type 0 shows a start-to-end time range. Any
            // other type sets an empty string, so old text is cleared.
            switch (episode.getMediaType()) {
                case 1:
                case 2:
                    timeView.setText(String.format("时长%s", TimeFormatter.formatDuration(episode.getDuration())));
                    break;
                case 0:
                    timeView.setText(TimeFormatter.formatRange(episode.getStartTime(), episode.getEndTime()));
                    break;
                default:
                    timeView.setText("");
            }

            // The score is shown only once play status is 3 or more. An absent stat gives 0, and
            // one decimal is kept, so 4.46 shows as 4.5.
            float score = episode.getEpisodeStat() == null ? 0 : episode.getEpisodeStat().getFiveGradeAvgScore();
            if (episode.getPlayStatus() < 3) {
                scoreBar.setVisibility(View.GONE);
                scoreTextView.setVisibility(View.GONE);
            } else {
                scoreBar.setVisibility(View.VISIBLE);
                scoreTextView.setVisibility(View.VISIBLE);
                scoreBar.setScore(score);
                scoreTextView.setText(String.format("%.1f分", score));
            }

            // Status, comments and material are refreshed after the fields above. The material
            // step may replace materialDownloader for this row.
            updateStatus();
            setCommentNum(episode, episode.getPlayStatus());

            setMaterialStatus(episode, episode.getPlayStatus());

            // The checkbox and selection mode come from the episode flag and the adapter's
            // selectable value on each bind.
            selectIcon.setChecked(episode.selected);

            itemLayout.setSelect(selectable);
        }

        public void setItemSelected(boolean selected) {
            // Styles the row as picked without touching the episode flag or the checkbox.
            itemLayout.setItemSelected(selected);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView
        public TextView episodeCount;
        @BindView
        public TextView batchDownload;

        public HeaderViewHolder(ViewGroup parent, EpisodeActionListener listener, String pageSource) {
            super(
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.ke_favorite_list_header, parent, false)
            );

            ButterKnife.bind(this, itemView);

            // The click logs the page event whose page parameter the constructor set from
            // pageSource.
            batchDownload.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBatchDownloadClick();
                }
                EventLogger.logEvent(itemView.getContext(), EventLogger.PAGE_EVENT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Runs once each time a header holder is created, not on each bind.
            EventLogger.setPageParam(itemView.getContext(), EventLogger.PAGE_EVENT, pageSource);
        }

        public void updateEpisodeCount(int count) {
            // Formats the count as a whole number inside a fixed label. The value comes from
            // setCount, not from the loaded data.
            episodeCount.setText(String.format("课程数量（%d节）", count));
        }
    }
}
