/*
 * Renders the body of one feed post, which may combine text, an image grid, a video cover, a
 * forwarded post, a question, a morning-read card, a lecture and a training-camp source line.
 * Subclasses supply the layout, and bindPost visits each section in turn: if the matching has*
 * check, delegated to PostContentViewHelper with this view, says the section applies, the section
 * is bound; otherwise its view is hidden. Because views are recycled, every bind path either fills
 * or hides its section, so nothing from an earlier post survives. horizontalMargin must be set
 * before bindPost for image sizing to use it.
 */
package com.vallenix.android.moment.home.feed.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.moment.auido.bean.ArticleSummary;
import com.vallenix.android.business.moment.utils.PostImageUtil;
import com.vallenix.android.business.moment.widget.ScaleImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.community.camp.CampCommunityInfo;
import com.vallenix.android.moment.home.feed.morningread.MorningReadView;
import com.vallenix.android.moment.lecture.Lecture;
import com.vallenix.android.moment.lecture.LectureContentView;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.post.forward.ForwardPostViewHolder;
import com.vallenix.android.moment.post.question.QuestionPostViewHolder;
import com.vallenix.android.moment.ui.expandable.AbstractExpandableTextView;
import com.vallenix.android.moment.ui.expandable.HorizontalExpandableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ConstraintSet;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageTarget;
import unnamed.PixelUtils;
import unnamed.PostCallback;
import unnamed.PostContentView;
import unnamed.PostContentViewHelper;
import unnamed.PostHelper;
import unnamed.PostNavigator;
import unnamed.PostSpanHelper;
import unnamed.PostTextHelper;
import unnamed.PostTrackHelper;
import unnamed.PostTypeHelper;
import unnamed.FeedContext;
import unnamed.RoundedCorners;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.EventLogger;
import unnamed.Transition;

public abstract class PostBaseContentView extends FbLinearLayout implements PostContentView {

    @BindView(R.id.content)
    public HorizontalExpandableTextView content;
    @BindView(R.id.images)
    public RecyclerView recyclerView;
    @BindView(R.id.video_group)
    public View videoGroup;
    @BindView(R.id.video_cover)
    public ImageView videoCover;

    @BindView(R.id.post_content_container)
    public View postContentContainer;
    /**
     * Created per instance and added to the grid once in the constructor; bindPics only updates
     * its span count, so it is never added twice.
     */
    public final GridSpacingDecoration itemDecoration = new GridSpacingDecoration(PostImageUtil.imageSpacing);
    @BindView(R.id.forward_post)
    public View forwardPost;
    @BindView(R.id.forward_post_content)
    public ViewStub forwardPostContent;
    @BindView(R.id.question_post)
    public View questionPost;
    @BindView(R.id.question_post_content)
    public ViewStub questionPostContent;
    @BindView(R.id.morning_read_view)
    public MorningReadView morningReadView;
    @BindView(R.id.lecture_view)
    public LectureContentView lectureView;
    /**
     * May be absent from a subclass layout, so every use checks for null first.
     */
    @BindView(R.id.from)
    @Nullable
    public TextView postFrom;

    /**
     * Extra width in pixels subtracted from the screen width when sizing images; it stays 0 unless
     * setHorizontalMargin is called.
     */
    public int horizontalMargin;

    public PostBaseContentView(Context context) {
        this(context, null);
    }

    public PostBaseContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostBaseContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId runs here, before any subclass field initializers, so an override must
        // return a constant rather than read subclass state. The decoration is added only after
        // binding because recyclerView is null until then.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        ButterKnife.bind(this);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Sizes grid cells from the screen width minus the container's side padding, the gaps between
     * columns and horizontalMargin. For example, with imageSpacing 6, a 1080 px width, 30 px
     * padding per side and margin 0, nine pictures give 3 columns and space 1080-60-12 = 1008, so
     * cells of 336. Four pictures give 2 columns and space 1080-60-6 = 1014, which is divided by 3
     * into cells of 338.
     */
    public static void bindPics(RecyclerView recyclerView, Post post, GridSpacingDecoration itemDecoration, View containerView, int horizontalMargin, PostCallback<Post, Integer, Boolean> callback) {
        List<Post.PicRet> pics = post.getPics();
        int picSize = pics == null ? 0 : pics.size();
        // An empty adapter is still installed so a recycled grid drops the previous post's images
        // before it is hidden.
        if (CollectionUtils.isEmpty(pics)) {
            recyclerView.setAdapter(new PostImageAdapter(post, 0, callback));
            recyclerView.setVisibility(View.GONE);
        } else {
            PostImageUtil.DeviceInfo deviceInfo = PostImageUtil.getDeviceInfo(recyclerView.getContext());
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // One picture gets one column, exactly four get two columns, and every other count
            // gets three.
            int spanCount = picSize == 1 ? 1 : (picSize == 4 ? 2 : 3);
            int space = deviceInfo.widthPixels
                    - containerView.getPaddingLeft() - containerView.getPaddingRight()
                    - PostImageUtil.imageSpacing * (spanCount - 1)
                    - horizontalMargin;
            int itemSize;
            if (picSize == 4) {
                itemSize = space / 3;
            } else {
                itemSize = space / spanCount;
            }

            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            PostImageAdapter adapter = new PostImageAdapter(post, itemSize, callback);
            recyclerView.setAdapter(adapter);
            // Updating the shared decoration keeps its offsets in step with the new column count.
            itemDecoration.setSpanCount(spanCount);
        }
    }


    /**
     * A non-null feedContext.callback marks display inside the circle feed; that flag picks the
     * text source label and the tracking page name. Each section reads only the post, except the
     * forward card, which also needs feedContext.
     */
    public void bindPost(Post post, FeedContext feedContext) {
        if (hasContent()) {
            bindContent(post, content, feedContext.callback != null);
        } else {
            content.setVisibility(View.GONE);
        }
        if (hasImages()) {
            bindPics(recyclerView, post, itemDecoration, postContentContainer, horizontalMargin, feedContext.callback);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        if (hasVideo()) {
            bindVideo(post);
        } else {
            videoGroup.setVisibility(View.GONE);
        }
        if (hasForward()) {
            bindForwardPost(post, feedContext);
        } else {
            forwardPost.setVisibility(View.GONE);
        }
        if (hasQuestion()) {
            bindQuestion(post);
        } else {
            questionPost.setVisibility(View.GONE);
        }
        if (hasMorningRead()) {
            bindMorningRead(post);
        } else {
            morningReadView.setVisibility(View.GONE);
        }
        if (hasLecture()) {
            bindLecture(post);
        } else {
            lectureView.setVisibility(View.GONE);
        }
        if (hasCampCommunity()) {
            bindCampCommunity(post);
        } else if (postFrom != null) {
            postFrom.setVisibility(View.GONE);
        }
        // Looked up on every bind rather than through the field bindings; either may be null if
        // the layout lacks that id, and the helpers receive the values as found.
        View extraContainer = findViewById(R.id.extra_container);
        View jpbExtraContainer = findViewById(R.id.jpb_extra_container);
        if (showsFooter()) {
            PostHelper.bindFooter(post, extraContainer, jpbExtraContainer, postFrom);
        } else {
            PostHelper.hideFooter(extraContainer, jpbExtraContainer);
        }
        // Only posts that carry tail info are reported, labelled with the same
        // feed-or-personal-space page name used for the text.
        if (post.getTailInfo() != null) {
            PostTrackHelper.track(post.getTailInfo().getUrl(), feedContext.callback != null ? "圈子feed流" : "个人空间页");
        }

        // Set last and replaced on every bind, so a click always runs the action for the current
        // post; text taps reach it through performClick in bindContent.
        setOnClickListener(v -> {
            feedContext.action.apply(post);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setContentTextColor(int color) {
        content.getContentView().setTextColor(color);
    }

    /**
     * Only the first camp community entry is shown and linked; its course value fills the route
     * path, and the source query is fixed.
     */
    public final void bindCampCommunity(Post post) {
        if (postFrom == null) {
            return;
        }
        if (CollectionUtils.isEmpty(post.getCampCommunityInfos())) {
            postFrom.setVisibility(GONE);
        } else {
            postFrom.setVisibility(VISIBLE);
            CampCommunityInfo campCommunityInfo = post.getCampCommunityInfos().get(0);
            postFrom.setText(String.format("内容发自特训圈-%s", campCommunityInfo.getName()));
            postFrom.setOnClickListener(v -> {
                Router.getInstance().openUrl(v.getContext(),
                        String.format(Locale.CHINESE, "/%s/trainingCamp/home?source=特训圈", campCommunityInfo.getTiCourse()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Builds the text as a type prefix followed by the post's own spans, then lets PostSpanHelper
     * finish it for the given page name. Top posts always get prefix type 1, whatever their
     * showType. The view is hidden when the finished text is empty.
     */
    public void bindContent(Post data, HorizontalExpandableTextView content, boolean isShowedInFeed) {
        // 置顶显示置顶图标
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (data.isTop()) {
            PostTypeHelper.appendType(1, sb);
        } else {
            PostTypeHelper.appendType(data.getShowType(), sb);
        }
        PostTextHelper textHelper = PostTextHelper.of(data);
        Spannable text = textHelper.getSpannable();
        if (!TextUtils.isEmpty(text)) {
            // The post text goes after the prefix, so start is the prefix length, for example 2
            // when the prefix holds two characters.
            int start = sb.length();
            PostHelper.appendSpan(getContext(), data, sb, start, text);
        }
        // 设置后这个content可以点击
        content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = PostSpanHelper.build(data, sb, isShowedInFeed ? "圈子feed流" : "个人空间页");

        // The line limit comes from the helper. Expanding is turned off, and both expand events
        // and content taps are routed to performClick, so tapping the text acts like tapping the
        // post.
        content.setMaxLines(getMaxContentLines());
        content.setText(spannableStringBuilder);
        content.setExpandable(false);
        content.setOnExpandedListener(new AbstractExpandableTextView.OnExpandedListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded, boolean fromUser) {
                performClick();
            }

            @Override
            public void onContentClick() {
                performClick();
            }
        });
        content.setVisibility(StringUtils.isEmpty(spannableStringBuilder) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only post type 2 shows this card. A ViewStub has a parent only until it is inflated, so the
     * stub is inflated on the first bind and skipped afterwards. A fresh holder is then built on
     * the container each time to bind the original post.
     */
    public void bindForwardPost(Post post, FeedContext feedContext) {
        if (post.getPostType() != 2) {
            forwardPost.setVisibility(View.GONE);
            return;
        }
        forwardPost.setVisibility(View.VISIBLE);
        if (forwardPostContent.getParent() != null) {
            forwardPostContent.inflate();
        }
        ForwardPostViewHolder viewHolder = new ForwardPostViewHolder(forwardPost);
        viewHolder.bind(post.getOriginPost(), feedContext);
    }

    /**
     * Requires both post type 5 and a lecture object; if either is missing, the view is hidden.
     */
    public void bindLecture(Post post) {
        Lecture lecture = post.getLecture();
        if (post.getPostType() != 5 || lecture == null) {
            lectureView.setVisibility(View.GONE);
            return;
        }
        lectureView.setVisibility(View.VISIBLE);
        lectureView.bind(lecture);
    }

    /**
     * Requires post type 4 and an article summary; the summary's preface becomes the card's
     * preview text.
     */
    public void bindMorningRead(Post post) {
        ArticleSummary data = post.getArticleSummary();
        if (post.getPostType() != 4 || data == null) {
            morningReadView.setVisibility(View.GONE);
            return;
        }
        morningReadView.setVisibility(View.VISIBLE);
        morningReadView.updateArticle(data.getId(), data.getTitle(), data.getPreface());
    }

    /**
     * Uses the same lazy stub inflation as bindForwardPost, gated on type 3 and a non-null
     * question.
     */
    public void bindQuestion(Post post) {
        if (post.getPostType() != 3 || post.getQuestion() == null) {
            questionPost.setVisibility(View.GONE);
            return;
        }
        questionPost.setVisibility(View.VISIBLE);
        if (questionPostContent.getParent() != null) {
            questionPostContent.inflate();
        }
        QuestionPostViewHolder viewHolder = new QuestionPostViewHolder(questionPost);
        viewHolder.bind(post.getQuestion());
    }

    /**
     * A missing video or an empty source URL hides the group. Posts whose source is studyRoom get
     * their own error cover and a fixed 222 by 278 dp cover with its end constraint removed. All
     * others get width and height 0, with the end tied to R.id.end. Both branches rewrite the same
     * properties, so a recycled view never keeps the other layout. The container found by id must
     * be a ConstraintLayout.
     */
    public final void bindVideo(Post post) {
        if (post.getVideo() == null || TextUtils.isEmpty(post.getVideo().getSourceURL())) {
            videoGroup.setVisibility(View.GONE);
            return;
        }
        videoGroup.setVisibility(View.VISIBLE);
        boolean isFromZixi = TextUtils.equals(PostHelper.getSource(post), "studyRoom");
        ImageLoader.with(videoCover)
                .load(post.getVideo().getCoverURL())
                .apply(new ImageOptions().error(isFromZixi ? R.drawable.moment_zixi_cover : R.drawable.vallenix_default_img))
                .into(videoCover);

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout constraintLayout = findViewById(R.id.post_content_container);
        // Cloning first keeps every other constraint of the container, and applyTo then writes the
        // edited set back.
        constraintSet.clone(constraintLayout);
        if (isFromZixi) {
            constraintSet.setWidth(R.id.video_cover, PixelUtils.dp(222.0F));
            constraintSet.setHeight(R.id.video_cover, PixelUtils.dp(278.0F));
            // 7 是 END 约束
            constraintSet.clear(R.id.video_cover, 7);
        } else {
            constraintSet.setWidth(R.id.video_cover, 0);
            constraintSet.setHeight(R.id.video_cover, 0);
            constraintSet.connect(R.id.video_cover, 7, R.id.end, 7);
        }
        constraintSet.applyTo(constraintLayout);
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    /**
     * Each has* check, and getMaxContentLines below, forwards this view to PostContentViewHelper;
     * overriding one changes how bindPost treats that section.
     */
    @Override
    public boolean hasCampCommunity() {
        return PostContentViewHelper.hasCampCommunity(this);
    }

    @Override
    public boolean hasMorningRead() {
        return PostContentViewHelper.hasMorningRead(this);
    }

    @Override
    public boolean hasContent() {
        return PostContentViewHelper.hasContent(this);
    }

    @Override
    public boolean showsFooter() {
        return PostContentViewHelper.showsFooter(this);
    }

    @Override
    public boolean hasQuestion() {
        return PostContentViewHelper.hasQuestion(this);
    }

    @Override
    public boolean hasLecture() {
        return PostContentViewHelper.hasLecture(this);
    }

    @Override
    public boolean hasVideo() {
        return PostContentViewHelper.hasVideo(this);
    }

    @Override
    public boolean hasForward() {
        return PostContentViewHelper.hasForward(this);
    }

    @Override
    public boolean hasImages() {
        return PostContentViewHelper.hasImages(this);
    }

    public int getMaxContentLines() {
        return PostContentViewHelper.maxContentLines(this);
    }

    public abstract int getLayoutId();

    /**
     * Gives each grid cell half the spacing on every side, so neighbouring cells end up a full
     * spacing apart; a spacing of 6 yields 3 px per side.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The comparison holds only when spanCount exceeds 1, so a single-image grid, and a
            // decoration whose span count was never set, get no offsets.
            if (3 == (spanCount > 1 ? 3 : 1)) {
                int offset = spacing / 2;
                outRect.set(offset, offset, offset, offset);
            }
        }
    }

    public static class PostImageAdapter extends RecyclerView.Adapter<PostImageViewHolder> {

        public final Post post;
        public final List<Post.PicRet> pics;
        /**
         * Holds the square cell side in pixels that bindPics computed; the picture list is read
         * from the post once, at construction.
         */
        public final int itemSpacing;
        public final PostCallback<Post, Integer, Boolean> clickListener;


        public PostImageAdapter(Post post, int itemSpacing, PostCallback<Post, Integer, Boolean> clickListener) {
            this.post = post;
            this.itemSpacing = itemSpacing;
            this.pics = post.getPics();
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(pics) ? 0 : pics.size();
        }

        /**
         * Exactly one picture is drawn large: its size comes from PostImageUtil, with a
         * screen-aware variant on large screens, and the bitmap is handed to the image view
         * together with that size. Any other count draws square thumbnails itemSpacing pixels wide
         * with rounded corners.
         */
        @Override
        public void onBindViewHolder(@NonNull PostImageViewHolder holder, int position) {
            ScaleImageView imageView = PostImageViewHolder.getImageView(holder);
            if (pics.size() == 1) {
                // 大图
                Post.PicRet pic = pics.get(0);
                PostImageUtil.Size size;
                if (PostImageUtil.isLargeScreen(imageView.getContext())) {
                    size = PostImageUtil.getImageSize(imageView.getContext(), pic.getWidth(), pic.getHeight());
                } else {
                    size = PostImageUtil.getImageSize(pic.getWidth(), pic.getHeight());
                }
                imageView.getLayoutParams().width = size.width;
                imageView.getLayoutParams().height = size.height;
                final PostImageUtil.Size finalSize = size;
                ImageLoader.with(imageView.getContext())
                        .asBitmap()
                        .load(pic.getLargeUrl())
                        .apply(new ImageOptions()
                                .placeholder(R.drawable.moment_place_holder)
                                .error(R.drawable.moment_place_holder)
                        )
                        .into(new ImageTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource, 1, finalSize.width, finalSize.height);
                            }
                        });

                // The height-to-width ratio decides the tall-image label: 1000 wide by 2000 high
                // gives 2.0, which is above 1.86, so the label shows. A width of 0 keeps the ratio
                // at 0 and the label hidden.
                double ratio = 0;
                if (pic.getWidth() != 0) {
                    ratio = (double) pic.getHeight() / (double) pic.getWidth();
                }

                TextView labelView = PostImageViewHolder.getLabelView(holder);
                labelView.setVisibility(ratio > 1.86 ? View.VISIBLE : View.GONE);
            } else {
                imageView.getLayoutParams().width = itemSpacing;
                imageView.getLayoutParams().height = itemSpacing;
                ImageLoader.with(imageView.getContext())
                        .load(pics.get(position).getThumbUrl())
                        .apply(new ImageOptions().placeholder(R.drawable.moment_place_holder).error(R.drawable.moment_place_holder).transforms(new RoundedCorners(PostImageUtil.imageCornerRadius)))
                        .into(imageView);
            }

            // Opens the viewer at the tapped position with the whole list and the feed callback,
            // then logs a fixed event id and the click.
            holder.itemView.setOnClickListener(v -> {
                PostNavigator.open(v.getContext(), post, pics, position, clickListener);
                EventLogger.log(30040111L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @NonNull
        @Override
        public PostImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PostImageViewHolder holder = new PostImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_image_item_recommend, parent, false)) {
            };
            return holder;
        }
    }

    public static class PostImageViewHolder extends RecyclerView.ViewHolder {

        public ScaleImageView imageView;
        public TextView labelView;

        /**
         * Looks up its two child views once per created item; the static getters below just return
         * them.
         */
        public PostImageViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.largeImageLabel);
            imageView = itemView.findViewById(R.id.image);
        }

        public static ScaleImageView getImageView(PostImageViewHolder vh) {
            return vh.imageView;
        }

        public static TextView getLabelView(PostImageViewHolder vh) {
            return vh.labelView;
        }
    }
}
