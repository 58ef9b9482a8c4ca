/*
 * Renders the body of one feed post inside a recycled RecyclerView row: bind() fills the rich
 * text, an image grid, an optional video cover, forwarded, question and article sub-cards, a
 * camp-origin line and extras, then routes the row click to the post handler. The image grid is a
 * RecyclerView driven by the nested adapter. bindImages computes the adapter's cell width from
 * screen width, container padding, spacing and extraWidth. It also updates the span count on one
 * spacing decoration that is shared across binds. Each visibility step shown here sets both the
 * visible and the hidden case, because the holder is reused. Image taps pass through an optional
 * interceptor before the full-screen viewer opens.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.moment.auido.bean.ArticleSummary;
import com.vallenix.android.business.moment.utils.PostImageUtil;
import com.vallenix.android.business.moment.widget.ScaleImageView;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.article.share.MorningReadPostViewHolder;
import com.vallenix.android.moment.community.camp.CampCommunityInfo;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.post.forward.ForwardPostViewHolder;
import com.vallenix.android.moment.post.question.QuestionPostViewHolder;
import com.vallenix.android.moment.ui.expandable.AbstractExpandableTextView;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;
import com.vallenix.android.pickimage.Image;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.EventLogger;
import unnamed.BitmapTarget;
import unnamed.ClickInterceptor;
import unnamed.ConstraintSet;
import unnamed.DisplayUtils;
import unnamed.FeedListeners;
import unnamed.ImageLoader;
import unnamed.CollectionUtils;
import unnamed.PostExtras;
import unnamed.PostTextBuilder;
import unnamed.PostTextDecorator;
import unnamed.PostTypeLabeler;
import unnamed.ImageOptions;
import unnamed.RoundedCorners;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.TailInfoTracker;
import unnamed.Transition;

public class PostContentViewHolder extends RecyclerView.ViewHolder {

    @BindView
    HorizontalExpandableTextView content;
    @BindView
    RecyclerView recyclerView;
    @BindView
    View videoGroup;
    @BindView
    ImageView videoCover;

    @BindView
    View forwardPost;
    @BindView
    ViewStub forwardPostContent;

    @BindView
    View questionPost;
    @BindView
    ViewStub questionPostContent;
    @BindView
    View morningReadPost;
    @BindView
    ViewStub morningReadPostContent;

    @BindView
    TextView postFrom;

    /**
     * Created once per holder and added to the grid in the constructor; bindImages only changes
     * its span count, so decorations do not pile up across rebinds.
     */
    private final SpanSpacingDecoration spacingDecoration;
    /**
     * Width subtracted from the grid's available width in bindImages; it stays 0 unless
     * setExtraWidth is called, and a new value takes effect on the next bind.
     */
    private int extraWidth;
    @BindView
    View postContentContainer;

    public PostContentViewHolder(View itemView) {
        super(itemView);
        spacingDecoration = new SpanSpacingDecoration(PostImageUtil.imageSpacing);
        ButterKnife.bind(this, itemView);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    /**
     * Steps run in a fixed order: text and grid first, then video, row click, tail-info tracking,
     * the type-specific sub-cards, the camp line, and last the extras, which receive postFrom even
     * when that optional view is null.
     */
    public void bind(Post post, FeedListeners listeners) {
        // A non-null click interceptor marks the community feed, and that flag picks which source
        // label is passed on to PostTextDecorator and TailInfoTracker.
        bindContent(post, content, listeners.clickInterceptor != null);
        bindImages(recyclerView, post, spacingDecoration, postContentContainer, extraWidth, listeners.clickInterceptor);
        // The video block shows only when a video with a non-empty source URL exists; otherwise
        // the whole group is hidden.
        if (post.getVideo() != null && !TextUtils.isEmpty(post.getVideo().getSourceURL()))
        {
            videoGroup.setVisibility(View.VISIBLE);
            // Posts whose extra source is "studyRoom" get their own fallback cover image and a
            // fixed-size cover.
            boolean isZixi = TextUtils.equals(PostExtras.getSource(post), "studyRoom");
            ImageLoader.with(videoCover)
                    .load(post.getVideo().getCoverURL())
                    .apply(new ImageOptions()
                            .error(isZixi ?
                                    R.drawable.moment_zixi_cover :
                                    R.drawable.vallenix_default_img))
                    .into(videoCover);
            // Constraints are cloned from the live layout and rewritten on every bind, since a
            // recycled row may still carry the other branch's size and end constraint; each branch
            // sets width, height and the end side.
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.post_content_container);
            constraintSet.clone(constraintLayout);
            // side 7 is the END side
            if (isZixi) {
                 // Fixed 222 by 278 dp cover, converted to pixels, with the end constraint removed
                 // so the cover is not stretched to the end.
                 constraintSet.constrainWidth(R.id.video_cover, DisplayUtils.dp2px(222.0F));
                 constraintSet.constrainHeight(R.id.video_cover, DisplayUtils.dp2px(278.0F));
                 constraintSet.clear(R.id.video_cover, 7);
            } else {
                 // Width and height reset to 0 and the end side reconnected to R.id.end, undoing
                 // the fixed size left by the other branch.
                 constraintSet.constrainWidth(R.id.video_cover, 0);
                 constraintSet.constrainHeight(R.id.video_cover, 0);
                 constraintSet.connect(R.id.video_cover, 7, R.id.end, 7);
            }
            constraintSet.applyTo(constraintLayout);
        }
        else
        {
            videoGroup.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a click always reaches postHandler with the
        // post currently shown.
        itemView.setOnClickListener(v -> onItemClick(listeners, post, v));
        // Tail info is reported each time the row is bound, not when it is clicked, so a row that
        // scrolls back into view is tracked again.
        if (post.getTailInfo() != null) {
            TailInfoTracker.track(post.getTailInfo().getUrl(), listeners.clickInterceptor != null ? "圈子feed流" : "个人空间页");
        }
        bindForwardPost(post, listeners);
        bindQuestionPost(post);
        bindMorningReadPost(post);
        bindPostFrom(post);
        PostExtras.bindExtras(post, itemView.findViewById(R.id.extra_container),
                itemView.findViewById(R.id.jpb_extra_container), postFrom);
    }

    private static void onItemClick(FeedListeners listeners, Post post, View v) {
        listeners.postHandler.apply(post);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void bindPostFrom(Post post) {
        // postFrom comes from an optional lookup in the view binding, so layouts without that view
        // skip this step entirely.
        if (postFrom == null) {
            return;
        }
        if (CollectionUtils.isEmpty(post.getCampCommunityInfos())) {
            postFrom.setVisibility(View.GONE);
        } else {
            postFrom.setVisibility(View.VISIBLE);
            // Only the first camp community is shown, even if the post lists several.
            final CampCommunityInfo campCommunityInfo = post.getCampCommunityInfos().get(0);
            postFrom.setText(String.format("内容发自特训圈-%s", campCommunityInfo.getName()));
            postFrom.setOnClickListener(v -> openTrainingCamp(campCommunityInfo, v));
        }
    }

    private static void openTrainingCamp(CampCommunityInfo campCommunityInfo, View v) {
        // The camp's getTiCourse() value becomes the first path segment: a value of abc gives
        // /abc/trainingCamp/home followed by a fixed source query.
        Router.getInstance().open(v.getContext(),
                String.format(Locale.CHINESE, "/%s/trainingCamp/home?source=特训圈", campCommunityInfo.getTiCourse()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bindForwardPost(Post post, FeedListeners listeners) {
        // post type 2: forwarded post
        if (post.getPostType() != 2) {
            forwardPost.setVisibility(View.GONE);
        } else {
            forwardPost.setVisibility(View.VISIBLE);
            // A ViewStub has a parent only until it is inflated, so the forward card is inflated
            // the first time this row shows a forward post and skipped afterwards; inflating a
            // stub twice would throw.
            if (forwardPostContent.getParent() != null) {
                forwardPostContent.inflate();
            }
            // A fresh sub-holder is built over the already inflated container on every bind, so no
            // state carries over between posts.
            ForwardPostViewHolder forwardPostViewHolder = new ForwardPostViewHolder(forwardPost);
            forwardPostViewHolder.bind(post.getOriginPost(), listeners);
        }
    }

    protected void bindQuestionPost(Post post) {
        // post type 3: question post
        if (post.getPostType() != 3 || post.getQuestion() == null) {
            // Also hidden when the type is 3 but no question object is attached.
            questionPost.setVisibility(View.GONE);
        } else {
            questionPost.setVisibility(View.VISIBLE);
            // Same one-time stub inflation as the forward card.
            if (questionPostContent.getParent() != null) {
                questionPostContent.inflate();
            }
            QuestionPostViewHolder questionPostHolder = new QuestionPostViewHolder(questionPost);
            questionPostHolder.bind(post.getQuestion());
        }
    }

    protected void bindMorningReadPost(Post post) {
        ArticleSummary article = post.getArticleSummary();
        // post type 4: article post
        if (post.getPostType() != 4 || article == null) {
            morningReadPost.setVisibility(View.GONE);
        } else {
            morningReadPost.setVisibility(View.VISIBLE);
            // Same one-time stub inflation as the forward card.
            if (morningReadPostContent.getParent() != null) {
                morningReadPostContent.inflate();
            }
            MorningReadPostViewHolder morningReadPostViewHolder = new MorningReadPostViewHolder(morningReadPost);
            // Only the article's id, title and preface reach the card.
            morningReadPostViewHolder.bind(article.getId(), article.getTitle(), article.getPreface());
        }
    }

    /**
     * Builds the body as a show-type label prefix, then the post text with highlight spans, then
     * whatever PostTextDecorator adds; the result is capped at 7 lines with expansion turned off.
     */
    public void bindContent(Post post, HorizontalExpandableTextView content, boolean inCommunityPage) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        PostTypeLabeler.appendShowType(post.getShowType(), sb);
        final Spannable postText = PostTextBuilder.forPost(post).build();
        if (!TextUtils.isEmpty(postText)) {
            // The current length of sb, which is the label's length, is passed so highlight
            // offsets counted from the start of the post text are shifted past the label.
            appendHighlights(post, content, sb, sb.length(), postText);
        }
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder contentText = PostTextDecorator.decorate(post, sb, inCommunityPage ? "圈子feed流" : "个人空间页");
        content.setMaxLines(7);
        content.setText(contentText);
        content.setExpandable(false);
        // Taps on the text and expand-state changes are both forwarded to the row, so they run the
        // same post handler as a row click.
        content.setOnExpandedListener(new AbstractExpandableTextView.OnExpandedListener() {
            @Override
            public void onTextClick() {
                itemView.performClick();
            }

            @Override
            public void onExpandStateChanged(boolean expand, boolean stateChanged) {
                itemView.performClick();
            }
        });
        // An empty final text hides the view, so posts with only images or video show no blank
        // text area.
        content.setVisibility(StringUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Appends the post text to sb and colours each highlight range; each highlight is an int pair
     * of start offset within the post text and length.
     */
    private void appendHighlights(Post post, HorizontalExpandableTextView content, SpannableStringBuilder sb,
                                  int oldLen, CharSequence postText) {
        sb.append(postText);
        if (CollectionUtils.isNotEmpty(post.getHighlights())) {
            int highLightColor = content.getResources().getColor(R.color.yellow_default);
            for (int[] highlight : post.getHighlights()) {
                // Null, empty or one-value entries are skipped.
                if (!CollectionUtils.isEmpty(highlight) && highlight.length >= 2) {
                    // Example: a label of length 3 and highlight {5, 2} give start 8 and end 10.
                    int start = highlight[0] + oldLen;
                    int end = highlight[0] + oldLen + highlight[1];
                    // Ranges that would run past the built text are dropped instead of being
                    // passed to setSpan.
                    if (start < sb.length() && end <= sb.length()) {
                        sb.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
    }

    /**
     * Static so that other holders can lay out a post's pictures with their own container,
     * decoration and extra width.
     */
    public static void bindImages(RecyclerView recyclerView, Post post, SpanSpacingDecoration spanSpacingDecoration,
                                  View container, int extraWidth, ClickInterceptor<Post, Integer, Boolean> clickInterceptor) {
        List<Post.PicRet> pics = post.getPics();
        int pictureSize = pics == null ? 0 : pics.size();
        if (CollectionUtils.isEmpty(pics)) {
            // With no pictures an empty adapter still replaces the previous one, so the grid drops
            // the earlier post's images before it is hidden.
            recyclerView.setAdapter(new PostImageAdapter(post, 0, clickInterceptor));
            recyclerView.setVisibility(View.GONE);
        } else {
            PostImageUtil.DeviceInfo deviceInfo = PostImageUtil.getDeviceInfo(recyclerView.getContext());
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            int spanCount;
            // One picture uses a single column, exactly four use two columns, and any other count
            // uses three.
            if (pictureSize == 1) {
                spanCount = 1;
            } else if (pictureSize == 4) {
                spanCount = 2;
            } else {
                spanCount = 3;
            }
            // Example: a 1080 px screen, 32 px padding on each side, 8 px spacing and 9 pictures
            // give 1080 - 64 - 2*8 = 1000, so each cell is 333 px.
            int contentWidth = deviceInfo.widthPixels - container.getPaddingLeft() - container.getPaddingRight() -
                    (spanCount - 1) * PostImageUtil.imageSpacing - extraWidth;
            // Four pictures keep roughly the three-column cell size instead of filling two
            // columns: with the same numbers, 1080 - 64 - 8 = 1008 and 1008 / 3 = 336 px.
            int itemWidth = pictureSize == 4 ? contentWidth / 3 : contentWidth / spanCount;
            // A new layout manager and adapter are set on every bind, and the adapter carries
            // itemWidth to each cell.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new PostImageAdapter(post, itemWidth, clickInterceptor));
            // Keeps the shared decoration in step with the column count chosen here.
            spanSpacingDecoration.setSpanCount(spanCount);
        }
    }

    /**
     * Offsets each grid cell by half the spacing on every side; spanCount stays 0, meaning no
     * offsets, until bindImages sets it.
     */
    public static class SpanSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        private int spanCount;

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        public SpanSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // spacing is applied only when the grid has more than one column
            int column;
            if (spanCount > 1) {
                column = 3;
            } else {
                column = 1;
            }
            if (3 == column) {
                // Example: spacing 8 gives 4 px on each side, so adjacent cells sit 8 px apart.
                int doubleSpacing = spacing / 2;
                outRect.set(doubleSpacing, doubleSpacing, doubleSpacing, doubleSpacing);
            }
        }
    }

    /**
     * Holds the image cell and the label that marks very tall single images.
     */
    static class PostImageViewHolder extends RecyclerView.ViewHolder {

        private ScaleImageView imageView;
        private TextView label;

        public PostImageViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.largeImageLabel);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Grid adapter with one cell per picture; a cell is sized from itemWidth for multi-picture
     * posts and from the picture's own dimensions when there is only one.
     */
    static class PostImageAdapter extends RecyclerView.Adapter {

        private final Post post;
        /**
         * Read from the post once at construction; null or empty gives zero cells in getItemCount.
         */
        private final List<Post.PicRet> pics;
        private final int itemWidth;
        private final ClickInterceptor<Post, Integer, Boolean> clickInterceptor;

        private PostImageAdapter(Post post, int itemWidth, ClickInterceptor<Post, Integer, Boolean> clickInterceptor) {
            this.post = post;
            this.itemWidth = itemWidth;
            this.pics = post.getPics();
            this.clickInterceptor = clickInterceptor;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageItem((PostImageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(pics) ? 0 : pics.size();
        }

        public PostImageViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
            // Every cell uses the same layout whatever viewType is passed.
            return new PostImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_image_item_recommend, parent, false)) {};
        }

        public void bindImageItem(PostImageViewHolder holder, int position) {
            final ScaleImageView imageView = holder.imageView;
            int pictureSize = pics.size();
            // A single picture is sized from its own width and height, using the screen-based
            // calculation on large screens; layout params are set before loading so the
            // placeholder already has the final size.
            if (pictureSize == 1) {
                Post.PicRet picRet = pics.get(0);
                PostImageUtil.Size picSize;
                if (PostImageUtil.isLargeScreen(imageView.getContext())) {
                    picSize = PostImageUtil.getScreenImageSize(imageView.getContext(), picRet.getWidth(), picRet.getHeight());
                } else {
                    picSize = PostImageUtil.getImageSize(picRet.getWidth(), picRet.getHeight());
                }
                final PostImageUtil.Size anotherPicSize = picSize;
                imageView.getLayoutParams().width = anotherPicSize.width;
                imageView.getLayoutParams().height = anotherPicSize.height;
                ImageLoader.with(imageView.getContext())
                        .asBitmap()
                        .load(picRet.getPicUrl())
                        .apply(new ImageOptions()
                                .placeholder(R.drawable.moment_place_holder)
                                .error(R.drawable.moment_place_holder))
                        .into(new BitmapTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource, 1, anotherPicSize.width, anotherPicSize.height);
                            }
                        });

                // Height-to-width ratio, with 0 when the width is 0 so the label stays hidden.
                // Example: 1000 by 2000 gives 2.0, above 1.86, so the label shows.
                double ratio = picRet.getWidth() == 0 ? 0.0f : (double) picRet.getHeight() / (double) picRet.getWidth();
                holder.label.setVisibility(ratio > 1.86 ? View.VISIBLE : View.GONE);
            } else {
                // Multi-picture cells are square at itemWidth and load a 360 by 360 resized image
                // with rounded corners.
                imageView.getLayoutParams().width = itemWidth;
                imageView.getLayoutParams().height = itemWidth;
                ImageLoader.with(imageView.getContext())
                        .load(buildResizedUrl(pics.get(position).getPicUrl(), 360, 360))
                        .apply(new ImageOptions()
                                .placeholder(R.drawable.moment_place_holder)
                                .error(R.drawable.moment_place_holder)
                                .transform(new RoundedCorners(PostImageUtil.imageCornerRadius)))
                        .into(imageView);
            }
            // The position captured here is the one passed at bind time.
            holder.itemView.setOnClickListener(view -> onImageClicked(position, view));
        }

        /**
         * Builds the full list of picture URLs in order so the viewer can page through all of
         * them, starting at the tapped index.
         */
        private void onImageClicked(int position, View view) {
            List<Image> images = new LinkedList<>();
            for (Post.PicRet picRet : pics) {
                Image image = new Image();
                image.setPath(picRet.getPicUrl());
                images.add(image);
            }
            // The viewer opens and the event is logged only when no interceptor claims the click;
            // view tracking runs either way.
            if (!isClickIntercepted(position)) {
                openImageViewer(position, view, images);
                EventLogger.onEvent(30040111L);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private void openImageViewer(int position, View view, List<Image> images) {
            RouteRequest request = new RouteRequest.RouteRequestBuilder()
                    .path("/moment/images/view")
                    .param("initIndex", position)
                    .param("images", images)
                    .param("action", "save")
                    .requestCode(1902)
                    .build();

            Router.getInstance().open(view.getContext(), request);
        }

        /**
         * A missing interceptor, or one that throws, counts as not intercepted, so the viewer
         * still opens.
         */
        private boolean isClickIntercepted(int position) {
            try {
                return clickInterceptor != null && clickInterceptor.apply(post, position);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * bindImages reads this on every bind, so it must be set before bind to affect the grid width.
     */
    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    // Adds width and height query parameters, keeping any existing query after them.
    private static String buildResizedUrl(String picUrl, int width, int height) {
        // Null or empty URLs are returned unchanged.
        if (TextUtils.isEmpty(picUrl)) {
            return picUrl;
        }
        String[] arr = picUrl.split("\\?");
        if (arr.length < 2) {
            // Example: a.jpg becomes a.jpg?width=360&height=360.
            return String.format(Locale.CHINA, "%s?width=%d&height=%d", arr[0], width, height);
        }
        // Example: a.jpg?x=1 becomes a.jpg?width=360&height=360&x=1.
        return String.format(Locale.CHINA, "%s?width=%d&height=%d&%s", arr[0], width, height, arr[1]);
    }
}
