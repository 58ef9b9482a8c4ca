/*
 * Renders the original post inside a forwarded post in a feed row: the author-prefixed text, an
 * image grid, and at most one of a question, article summary or lecture card, plus the extra
 * containers. bind resets the three optional cards. For a null post it then shows the removed
 * placeholder; otherwise it calls bindPostContent, bindImages and one type-specific binder, in
 * that order. setPosition stores the row index that bindImages passes on, so it should be set
 * before bind for the current row. Taps on the row and on the text both reach the caller's
 * onPostClick.
 */
package com.vallenix.android.moment.post.forward;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.moment.auido.bean.ArticleSummary;
import com.vallenix.android.business.moment.utils.PostImageUtil;
import com.vallenix.android.moment.R;
import com.vallenix.android.moment.home.feed.morningread.MorningReadView;
import com.vallenix.android.moment.home.feed.viewholder.PostBaseContentView;
import com.vallenix.android.moment.lecture.Lecture;
import com.vallenix.android.moment.lecture.LectureContentView;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.post.question.QuestionPostViewHolder;
import com.vallenix.android.moment.question.data.Question;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppHolder;
import unnamed.PostActions;
import unnamed.PostExtraRenderer;
import unnamed.PostTextDecorator;
import unnamed.PostTextParser;

public class ForwardPostViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public View originPostRemovedView;

    @BindView
    public View originJpbExtraView;
    @BindView
    public View originExtraView;

    @BindView
    public TextView originPostContent;
    @BindView
    public RecyclerView originImagesView;

    @BindView
    public View originQuestionContainer;

    @BindView
    public MorningReadView originMorningReadView;

    @BindView
    public LectureContentView originLectureView;

    /**
     * Row index passed to the image grid binder. It holds whatever setPosition last stored.
     */
    public int position;
    /**
     * Shared by the constructor, which adds it to the image grid once, and by each bindPics call,
     * which receives it again.
     */
    public final PostBaseContentView.GridSpacingDecoration itemDecoration;

    public ForwardPostViewHolder(View itemView) {
        super(itemView);
        itemDecoration = new PostBaseContentView.GridSpacingDecoration(PostImageUtil.IMAGE_SPACING);
        // originImagesView is filled only by this call, so adding the decoration must follow it.
        // Adding it once here also keeps repeated binds from adding another copy.
        ButterKnife.bind(this, itemView);
        originImagesView.addItemDecoration(itemDecoration);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void bind(final Post post, PostActions actions) {
        // The holder is recycled across rows, so the three optional cards are hidden first;
        // otherwise a card from an earlier post type would stay visible.
        originQuestionContainer.setVisibility(View.GONE);
        originMorningReadView.setVisibility(View.GONE);
        originLectureView.setVisibility(View.GONE);
        // A null post shows only the removed placeholder, and clearing the row listener makes taps
        // do nothing.
        if (post == null) {
            originPostContent.setVisibility(View.GONE);
            originImagesView.setVisibility(View.GONE);
            originPostRemovedView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
            return;
        }
        bindPostContent(post);

        bindImages(post, actions);

        // Type 3 renders a question, 4 an article summary and 5 a lecture. For any other type
        // those views stay hidden.
        if (post.getPostType() == 3) {
            bindQuestion(post.getQuestion());
        } else if (post.getPostType() == 4) {
            bindArticleSummary(post.getArticleSummary());
        } else if (post.getPostType() == 5) {
            bindLecture(post.getLecture());
        }

        PostExtraRenderer.render(post, originExtraView, originJpbExtraView, null);

        // Hides the placeholder that an earlier null-post bind may have shown.
        originPostRemovedView.setVisibility(View.GONE);

        // Replaced on every bind so a tap reports the post now shown, not one from an earlier row.
        itemView.setOnClickListener(view -> {
            actions.onPostClick.apply(post);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public final void bindPostContent(final Post post) {
        // The display name and full-width colon form a prefix. Both spans are set before the body
        // is appended, and their exclusive end keeps appended text out. For a name "Ann", they
        // cover the first four characters and the body stays in the default style.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(post.getUserInfo().getDisplayName()).append("：");
        final int colorId = AppHolder.getApp().getResources().getColor(R.color.fb_black);
        builder.setSpan(new ForegroundColorSpan(colorId), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(PostTextParser.parse(post).getText());

        // Lets clickable spans in the text respond to taps.
        originPostContent.setMovementMethod(LinkMovementMethod.getInstance());
        builder = PostTextDecorator.decorate(post, builder, "转发");
        // Without tail text the body is cut to three lines; with tail text it is shown in full.
        if (post.getTailInfo() == null || TextUtils.isEmpty(post.getTailInfo().getText())) {
            originPostContent.setMaxLines(3);
        } else {
            originPostContent.setMaxLines(Integer.MAX_VALUE);
        }
        // Forwards text taps to the row, so they run the same onPostClick listener that bind sets.
        originPostContent.setOnClickListener(view -> {
            itemView.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        originPostContent.setVisibility(View.VISIBLE);
        originPostContent.setText(builder);
    }

    public final void bindImages(final Post post, final PostActions actions) {
        PostBaseContentView.bindPics(originImagesView, post, itemDecoration, itemView, position, actions.onImageClick);
    }

    /**
     * Each card binder hides its card and returns on null, so a post of the right type without its
     * payload shows no card.
     */
    public final void bindLecture(Lecture lecture) {
        if (lecture == null) {
            originLectureView.setVisibility(View.GONE);
            return;
        }
        originLectureView.setVisibility(View.VISIBLE);
        originLectureView.render(lecture);
    }

    public final void bindArticleSummary(ArticleSummary articleSummary) {
        if (articleSummary == null) {
            originMorningReadView.setVisibility(View.GONE);
            return;
        }
        originMorningReadView.setVisibility(View.VISIBLE);
        originMorningReadView.updateArticle(articleSummary.getId(), articleSummary.getTitle(),articleSummary.getPreface());
    }

    public final void bindQuestion(Question question) {
        if (question == null) {
            originQuestionContainer.setVisibility(View.GONE);
            return;
        }
        originQuestionContainer.setVisibility(View.VISIBLE);
        // A new QuestionPostViewHolder wraps the same container on every bind.
        final QuestionPostViewHolder holder = new QuestionPostViewHolder(originQuestionContainer);
        holder.bind(question);
    }
}
