/*
 * Renders a list of sales elements in a vertical RecyclerView, choosing a row kind from each
 * element's type: 20 is a video player, 30 a comment list, 40 a sales count, and any other value a
 * full-width picture. setup prepares the player library and installs ElementAdapter, which creates
 * and binds the matching view holders. The adapter keeps two pieces of shared state: a cache of
 * measured picture heights and a VideoManager that hands players between recycled rows.
 * VideoManager reports full-screen changes back to the adapter, which then rebinds picture rows,
 * and pauseVideos reaches the players from outside through the adapter.
 */
package com.vallenix.android.business.sales_view;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.vallenix.android.business.pay.R;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DataCallback;
import unnamed.ImageLoader;
import unnamed.PlayerConfig;
import unnamed.PlayerManager;
import unnamed.ResourceTarget;
import unnamed.ResourceTransition;
import unnamed.Router;
import unnamed.SalesCommentViewHolder;
import unnamed.SalesClickListener;
import unnamed.SalesElementCallback;
import unnamed.DisplayUtils;
import com.blankj.utilcode.util.SizeUtils;
import unnamed.ViewHelper;
import unnamed.ViewImageTarget;

public class SalesLayoutView {

    /**
     * Passes an anonymous SalesElementCallback that overrides nothing; since it is not a
     * SalesClickListener, rows get no show reporting and no row click listener.
     */
    public static View setup(RecyclerView recyclerView, List<? extends Element> elements) {
        return setup(recyclerView, elements, new SalesElementCallback() {
        });
    }

    public static View setup(RecyclerView target, List<? extends Element> elements, SalesElementCallback callback) {
        // Initialises the player library with the application context on every setup call, before
        // the adapter below can bind any video row.
        PlayerManager.init(PlayerConfig.create(target.getContext().getApplicationContext()));
        target.setLayoutManager(new LinearLayoutManager(target.getContext(),
                LinearLayoutManager.VERTICAL, false));
        target.setAdapter(new ElementAdapter(elements, callback));
        // Returns the same RecyclerView it was given, typed as View.
        return target;
    }

    /**
     * Does nothing when the view is null or its adapter was not installed by setup.
     */
    public static void pauseVideos(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof ElementAdapter) {
            ((ElementAdapter) recyclerView.getAdapter()).pauseVideos();
        }
    }

    /**
     * Downloads the element's picture to a file, shows it in the zoomable view and sizes the row
     * to the screen width by the image's aspect ratio; the height is stored in heightCache so a
     * later bind can size the row before the download finishes.
     */
    private static void loadPicture(final View itemView,
            final SubsamplingScaleImageView scalesImageView,
            final Element element, final Map<Element, Integer> heightCache) {
        ImageLoader.with(scalesImageView).load(element.pictureUrl).downloadInto(new ResourceTarget<File>() {
            @Override
            public void onResourceReady(File resource, ResourceTransition<? super File> glideAnimation) {
                ImageSource imageSource = ImageSource.uri(Uri.fromFile(resource));
                scalesImageView.setImage(imageSource);
                int height =
                        scaledHeight(resource.getAbsolutePath());
                itemView.getLayoutParams().height = height;
                itemView.getLayoutParams().width = DisplayUtils.getScreenWidth();
                heightCache.put(element, height);
            }
        });
    }

    /**
     * Reads only the image's dimensions, because inJustDecodeBounds leaves the pixels undecoded,
     * then scales the height to the screen width. For example, a 1080x2000 file on a
     * 720-pixel-wide screen gives 2000 * 720 / 1080 = 1333, with integer division dropping the
     * fraction; multiplying before dividing keeps that precision.
     */
    private static int scaledHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outHeight * DisplayUtils.getScreenWidth() / options.outWidth;
    }

    /**
     * Deserialised row data; type picks the row kind in ElementAdapter, and each kind reads only
     * its own subset of the fields below.
     */
    public static class Element extends BaseData implements Serializable {
        /**
         * Gson writes this field as backgroundUrl and accepts either spelling when reading.
         */
        @SerializedName(alternate = "backGroundUrl", value = "backgroundUrl")
        String backGroundUrl;
        /**
         * commentType and targetId together form the page path opened by the more-comments button.
         */
        private int commentType;
        /**
         * CommentsViewHolder iterates this directly, so comment rows need a non-null list.
         */
        private List<SalesComment> comments;
        String coverUrl;
        /**
         * Length in seconds, which VideoManager splits into minutes and seconds for display.
         */
        long duration;
        private String pictureUrl;
        private String saleDesc;
        private int sales;
        private int targetId;
        int type;
        String videoUrl;
    }

    /**
     * The view type is each element's type field, so the RecyclerView recycles holders only
     * between rows of the same kind.
     */
    static class ElementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<? extends Element> elements;
        private final SalesElementCallback callback;
        /**
         * Measured picture heights keyed by element, filled by loadPicture and read on rebind so a
         * recycled row opens at its final size.
         */
        private final Map<Element, Integer> heightCache = new HashMap<>();
        /**
         * Holds the players handed out to video rows; the constructor builds it with a callback
         * that routes full-screen changes to onFullScreenChanged.
         */
        private final VideoManager manager;

        private ElementAdapter(List<? extends Element> elements, SalesElementCallback callback) {
            this.elements = elements;
            this.callback = callback;
            manager = new VideoManager(fullScreen -> onFullScreenChanged(fullScreen));
        }

        private void onFullScreenChanged(Boolean fullScreen) {
            // Picture heights depend on the screen width, so refresh them after leaving full screen
            if (!fullScreen) {
                for (int i = 0; i < getItemCount(); i++) {
                    // Only picture rows (any type other than 20, 30 and 40) are refreshed here.
                    int viewType = getItemViewType(i);
                    if (viewType != 20 && viewType != 30 && viewType != 40) {
                        notifyItemChanged(i);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Picture rows get an anonymous holder because onBindViewHolder binds them inline.
            switch (viewType) {
                case 20:
                    return new VideoViewHolder(parent);
                case 30:
                    return new CommentsViewHolder(parent);
                case 40:
                    return new SalesViewHolder(parent);
                default: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.sales_picture_element, parent, false);
                    // Full width and content height; the real height is set later from heightCache
                    // or from the downloaded image.
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.setBackgroundColor(Color.WHITE);
                    return new RecyclerView.ViewHolder(view) { };
                }
            }
        }

        public void pauseVideos() {
            manager.pauseAll();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Element element = elements.get(position);
            // Show and click events are reported only when the callback also implements
            // SalesClickListener; onElementShow fires on every bind, so a row scrolled back into
            // view reports again.
            if (callback instanceof SalesClickListener) {
                SalesClickListener listener = (SalesClickListener) callback;
                listener.onElementShow(element);
                holder.itemView.setOnClickListener(v -> listener.onElementClick(element));
            }
            int type = getItemViewType(position);
            switch (type) {
                case 40:
                    ((SalesViewHolder) holder).bind(element);
                    return;
                case 20:
                    ((VideoViewHolder) holder).bind(element, manager, callback);
                    return;
                case 30:
                    ((CommentsViewHolder) holder).bind(element, callback);
                    return;
                default:
                    String pictureUrl = element.pictureUrl;
                    // A height cached by an earlier download is applied first, so the row keeps
                    // its size while the picture loads again; the load below runs on every bind.
                    Integer height = heightCache.get(element);
                    if (height != null) {
                        holder.itemView.getLayoutParams().height = height;
                        holder.itemView.getLayoutParams().width = DisplayUtils.getScreenWidth();
                    }
                    SubsamplingScaleImageView scaleImageView =
                            (SubsamplingScaleImageView) holder.itemView.findViewById(R.id.image);
                    loadPicture(holder.itemView, scaleImageView, element, heightCache);
            }
        }

        @Override
        public int getItemCount() {
            return elements.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any value not handled as 20, 30 or 40 is treated as a picture row by the switch
            // statements above.
            return elements.get(position).type;
        }
    }

    static class CommentsViewHolder extends RecyclerView.ViewHolder {

        public CommentsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sales_comments_element, parent, false));
        }

        /**
         * Rebuilds the comment list on each bind: previous children are removed, then one
         * SalesCommentViewHolder view per comment is added in list order.
         */
        public void bind(final Element element, SalesElementCallback callback) {
            itemView.findViewById(R.id.more).setOnClickListener(v -> {
                // The path puts commentType before targetId, so type 2 and id 31 open
                // /sales/comments/2/31.
                Router.getInstance().open(v.getContext(),
                        String.format(Locale.CHINESE, "/sales/comments/%d/%d", element.commentType, element.targetId));
                callback.onMoreCommentsClick(element);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ViewGroup flow = (ViewGroup) itemView.findViewById(R.id.comments);
            flow.removeAllViews();
            for (SalesComment comment : element.comments) {
                SalesCommentViewHolder commentViewHolder = new SalesCommentViewHolder(flow);
                View view = commentViewHolder.itemView;
                // The cast expects the comment view to carry LinearLayout params; the negative
                // 15dp top margin pulls each comment up over the one before it.
                LinearLayout.LayoutParams flowItemParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                flowItemParams.topMargin = SizeUtils.dp2px(-15);
                flow.addView(view);
                commentViewHolder.bind(comment);
            }
        }
    }

    static class SalesViewHolder extends RecyclerView.ViewHolder {

        public SalesViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sales_sales_element, parent, false));
        }

        /**
         * Shows the sales count as plain text together with the sale description.
         */
        public void bind(Element element) {
            new ViewHelper(itemView).setText(R.id.volume,
                    String.valueOf(element.sales)).setText(R.id.text, element.saleDesc);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Replaced on every bind with a target for the current element's cover.
         */
        private ViewImageTarget<Drawable> coverTarget;

        public VideoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sales_video_element, parent, false));
        }

        void bind(final Element element, VideoManager manager, SalesElementCallback callback) {
            // Skips binding when ViewHelper reports the row's context as unusable, leaving the
            // row's previous content in place.
            if (!ViewHelper.isContextValid(itemView)) {
                return;
            }
            ViewHelper helper = new ViewHelper(itemView);
            ImageView coverView = (ImageView) helper.getView(R.id.image);
            // When the cover arrives, the override only clears the cover view's minimum height.
            coverTarget = new ViewImageTarget<Drawable>(coverView) {
                @Override
                public void onResourceReady(Drawable cover) {
                    resetMinHeight(cover);
                }

                protected void resetMinHeight(Drawable cover) {
                    coverView.setMinimumHeight(0);
                }
            };
            ImageLoader.with(itemView).load(element.coverUrl).into(coverTarget);
            // The background picture is loaded into the same image view as the cover.
            helper.loadImage(R.id.image, element.backGroundUrl);
            // Player selection goes through the shared VideoManager, so a player stays with its
            // element across row recycling.
            manager.bindVideo(itemView, helper, element, callback);
        }
    }

    static class VideoManager {

        /**
         * Maps each bound element to its player; the entry stays after the row is recycled, which
         * is how an element gets the same player back later.
         */
        private Map<Element, SaleVideoView> videoViews = new HashMap<>();
        /**
         * Spare players taken from rows whose player no element owned at the time; a spare can
         * become owned later, so code that polls the queue checks videoViews again.
         */
        private Queue<SaleVideoView> recycledViews = new ArrayDeque<>();
        private final DataCallback<Boolean> fullScreenCallback;

        private VideoManager(DataCallback<Boolean> fullScreenCallback) {
            this.fullScreenCallback = fullScreenCallback;
        }

        public void bindVideo(View itemView, ViewHelper helper, Element element, SalesElementCallback callback) {
            // The element already has a player, so the row's current player is queued as a spare
            // if no element owns it, and the element's own player is moved into this row.
            SaleVideoView videoView = videoViews.get(element);
            if (videoView != null) {
                SaleVideoView holderVideoView = (SaleVideoView) helper.getView(R.id.player);
                if (holderVideoView != null && !videoViews.containsValue(holderVideoView)) {
                    recycledViews.offer(holderVideoView);
                }
                videoView.attachTo(helper);
            } else {
                videoView = (SaleVideoView) helper.getView(R.id.player);
                // A player comes from the row itself if no other element owns it, then from the
                // spare queue (skipping spares an element has taken from a row since), and is
                // created new only as a last resort.
                if (videoView == null || videoViews.containsValue(videoView)) {
                    do {
                        videoView = recycledViews.poll();
                    } while (videoView != null && videoViews.containsValue(videoView));
                }
                if (videoView == null) {
                    videoView = new SaleVideoView(itemView.getContext());
                }
                // A player taken from the row or the queue, or a new one, gets this element's
                // video before it is attached and recorded as the element's owner.
                videoView.setVideo(element, callback);
                videoView.attachTo(helper);
                videoViews.put(element, videoView);
            }
            videoViews.put(element, videoView);
            // Set on both paths, so every bound player reports full-screen changes to the adapter.
            videoView.setFullScreenCallback(fullScreenCallback);

            // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 2'5'' without zero
            // padding.
            long durationSeconds = element.duration % 60;
            long durationMinutes = element.duration / 60;
            // videoView is reassigned above, so the lambda cannot capture it directly; the
            // AtomicReference serves as an effectively final holder for it.
            AtomicReference<SaleVideoView> videoViewReference = new AtomicReference<>(videoView);
            View.OnClickListener onPlayClick = v -> onPlayClick(helper, videoViewReference, v);
            helper.setText(R.id.duration,
                    String.format(Locale.CHINESE, "%d'%d''", durationMinutes, durationSeconds))
                    .setOnClickListener(R.id.duration, onPlayClick);
            // The duration label and the player's cover both start playback through the same
            // listener.
            videoView.getCoverView().setOnClickListener(onPlayClick);
        }

        /**
         * Hides the large play icon, starts the player, then reports the click to analytics.
         */
        private static void onPlayClick(ViewHelper helper, AtomicReference<SaleVideoView> videoViewReference, View v) {
            helper.setVisibility(R.id.video_play_big, View.GONE);
            videoViewReference.get().play();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Pauses every player any element has been given, including players whose rows are off
         * screen.
         */
        public void pauseAll() {
            for (SaleVideoView videoView : videoViews.values()) {
                videoView.pause();
            }
        }
    }
}
