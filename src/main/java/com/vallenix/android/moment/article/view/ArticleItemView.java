/*
 * Renders one feed article as a card: a source row with avatar, name and follow button, plus a
 * content block whose layout is chosen by the article's card type. bindArticle clears the view,
 * inflates the card shell, fills the source row and then adds the content that one of the create
 * methods builds. Each create method inflates its own layout and shares the title, preface, count
 * and image helpers, so the title, preface and counter view ids must exist in every layout that
 * uses them. The public like helpers let callers refresh the like counter or play the like
 * animation on views they pass in.
 */
package com.vallenix.android.moment.article.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.moment.article.model.Audio;
import com.vallenix.android.moment.article.model.Column;
import com.vallenix.android.moment.article.model.Video;

import java.util.List;

import unnamed.CenterCropTransformation;
import com.vallenix.android.servant.R;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequestOptions;
import unnamed.PostViewHelper;
import unnamed.RoundedCornersTransformation;
import unnamed.StringUtils;

public class ArticleItemView extends FbLinearLayout {

    /**
     * Set once in init from the yellow_default color and used by bindTitle for every highlight
     * span.
     */
    private int highlightColor;

    public ArticleItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attributeSet) {
        super.init(context, inflater, attributeSet);
        highlightColor = getResources().getColor(R.color.yellow_default);
    }

    /**
     * Safe to call again on a reused view, because it first removes all children and then rebuilds
     * the card from scratch.
     */
    public void bindArticle(Article article) {
        removeAllViews();
        // last-read marker card
        if (article.getCardType() == 999999) {
            // Passing this as the root attaches the marker layout directly to this view, which is
            // why the method can return at once.
            inflate(getContext(), R.layout.moment_list_last_read_view, this);
            return;
        }
        // Inflated with a null root, so it is not attached yet; it is added only at the end, once
        // the content block is ready.
        ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.moment_article_item_view, null);
        ViewGroup infoContainer = (ViewGroup) view.findViewById(R.id.user_info_container);
        bindSourceInfo(article, infoContainer);
        ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        View content;
        // Card types 1, 2, 3, 5, 6, 7 and 8 pick the big image, two image, small image, image
        // only, three image, video and audio layouts; any other value falls back to the text only
        // layout.
        switch (article.getCardType()) {
            case 1:
                content = createBigImgView(article);
                break;
            case 3:
                content = createLittleImgView(article);
                break;
            case 2:
                content = createTwoImgView(article);
                break;
            case 6:
                content = createThreeImgView(article);
                break;
            case 5:
                content = createOnlyImgView(article);
                break;
            case 7:
                content = createVideoView(article);
                break;
            case 8:
                content = createAudioView(article);
                break;
            default:
                content = createOnlyTextView(article);
        }
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the content fills the width and takes its
        // own height.
        contentContainer.addView(content, -1, -2);
        addView(view, -1, -1);
    }

    private View createLittleImgView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_little_img, null);
        bindTitle(article, view.findViewById(R.id.article_item_title));
        bindPreface(article, (TextView) view.findViewById(R.id.article_item_preface));
        bindCountInfo(article, view);
        List<String> urls = article.getImgURLs();
        // Only the first image URL is used; a null or empty list leaves the image view as the
        // layout defines it.
        if (urls != null && urls.size() > 0) {
            loadImage((ImageView) view.findViewById(R.id.article_item_img), urls.get(0));
        }
        return view;
    }

    private View createBigImgView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_big_img, null);
        bindTitle(article, (TextView) view.findViewById(R.id.article_item_title));
        bindPreface(article, (TextView) view.findViewById(R.id.article_item_preface));
        bindCountInfo(article, view);
        List<String> urls = article.getImgURLs();
        if (urls != null && urls.size() > 0) {
            loadImage((ImageView) view.findViewById(R.id.article_item_img), urls.get(0));
        }
        return view;
    }

    private View createTwoImgView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_two_img, null);
        bindTitle(article, (TextView) view.findViewById(R.id.article_item_title));
        bindPreface(article, (TextView) view.findViewById(R.id.article_item_preface));
        bindCountInfo(article, view);
        List<String> urls = article.getImgURLs();
        // Each slot is filled only if the list has that many URLs, so a list with one URL leaves
        // the second image empty instead of throwing.
        if (urls != null) {
            if (urls.size() > 0) {
                loadImage((ImageView) view.findViewById(R.id.article_item_img_1), urls.get(0));
            }
            if (urls.size() > 1) {
                loadImage((ImageView) view.findViewById(R.id.article_item_img_2), urls.get(1));
            }
        }
        return view;
    }

    private View createThreeImgView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_three_img, null);
        bindTitle(article, (TextView) view.findViewById(R.id.article_item_title));
        bindPreface(article, (TextView) view.findViewById(R.id.article_item_preface));
        bindCountInfo(article, view);
        List<String> urls = article.getImgURLs();
        // As in the two image case, slots 1 to 3 are filled from URLs 0 to 2 as far as the list
        // reaches.
        if (urls != null) {
            if (urls.size() > 0) {
                loadImage((ImageView) view.findViewById(R.id.article_item_img_1), urls.get(0));
            }
            if (urls.size() > 1) {
                loadImage((ImageView) view.findViewById(R.id.article_item_img_2), urls.get(1));
            }
            if (urls.size() > 2) {
                loadImage((ImageView) view.findViewById(R.id.article_item_img_3), urls.get(2));
            }
        }
        return view;
    }

    private View createAudioView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_audio, null);
        bindTitle(article, (TextView) view.findViewById(R.id.article_item_title));
        bindCountInfo(article, view);
        Audio audio = article.getAudio();
        if (audio != null) {
            if (audio.getCoverURL() != null) {
                ImageLoader.with(this).load(audio.getCoverURL()).apply(new ImageRequestOptions().centerCrop()).into(((ImageView) view.findViewById(R.id.article_item_audio_avatar)));
            }
            ((TextView) view.findViewById(R.id.article_item_audio_title)).setText(audio.getName());
            // Durations are in milliseconds and are cut to whole seconds, so 125000 ms becomes 125
            // s and shows as 2′05″ after the singer's name.
            int duration = audio.getDuration() / 1000;
            ((TextView) view.findViewById(R.id.article_item_audio_time)).setText(String.format("%s  %d′%02d″", audio.getSinger(), duration / 60, duration % 60));
            ((ImageView) view.findViewById(R.id.article_item_audio_play_img)).setImageResource(article.isPlaying ? R.drawable.moment_item_audio_pause : R.drawable.moment_item_audio_play);
            view.findViewById(R.id.article_audio_container).setVisibility(View.VISIBLE);
        } else {
            // With no audio the whole audio block is hidden, but the title and counters stay.
            view.findViewById(R.id.article_audio_container).setVisibility(View.GONE);
        }
        return view;
    }

    private View createVideoView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_video, null);
        bindTitle(article, (TextView) view.findViewById(R.id.article_item_title));
        bindCountInfo(article, view);
        Video video = article.getVideo();
        // The cover is loaded only when both the video and its cover URL are present.
        if (video != null && video.getCoverURL() != null) {
            loadImage((ImageView) view.findViewById(R.id.article_item_img), video.getCoverURL());
        }
        return view;
    }

    /**
     * This layout has no title; only the preface, the counters and the first image are bound.
     */
    private View createOnlyImgView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_only_img, null);
        bindPreface(article, (TextView) view.findViewById(R.id.article_item_preface));
        bindCountInfo(article, view);
        List<String> urls = article.getImgURLs();
        if (urls != null && urls.size() > 0) {
            loadImage((ImageView) view.findViewById(R.id.article_item_img), urls.get(0));
        }
        return view;
    }

    private View createOnlyTextView(Article article) {
        View view = inflate(getContext(), R.layout.moment_article_item_content_only_text, null);
        bindTitle(article, (TextView) view.findViewById(R.id.article_item_title));
        bindPreface(article, (TextView) view.findViewById(R.id.article_item_preface));
        bindCountInfo(article, view);
        return view;
    }

    private void bindSourceInfo(Article article, ViewGroup infoContainer) {
        ImageView avatarView = (ImageView) infoContainer.findViewById(R.id.avatar);
        TextView textView = (TextView) infoContainer.findViewById(R.id.nick_name);
        FollowButton btnFollow = (FollowButton) infoContainer.findViewById(R.id.follow_button);
        Column column = article.getSourceInfo();
        // The avatar and the follow state are set only when a source column with a non-empty icon
        // exists; otherwise the follow button keeps its state from the layout.
        if (column != null && !StringUtils.isEmpty(column.getIcon())) {
            ImageLoader.with(this).load(column.getIcon()).apply(ImageRequestOptions.create()).into(avatarView);
            setFollowState(column.isInterest(), btnFollow);
        }
        // The name text comes from the article itself, not from the column, so it is set even when
        // the column is null.
        textView.setText(article.getSource());
    }

    /**
     * Public so callers can refresh the button after a follow change without rebinding the whole
     * card.
     */
    public void setFollowState(boolean followed, final FollowButton btnFollow) {
        if (followed) {
            btnFollow.showFollowed();
        } else {
            btnFollow.showNotFollowed();
        }
    }

    /**
     * Builds the title as one spannable: any show-type prefix that PostViewHelper adds comes
     * first, then the title text.
     */
    private void bindTitle(Article article, TextView textView) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        PostViewHelper.appendShowType(article.getShowType(), sb);
        sb.append(article.getTitle());
        if (article.getHighlights() != null) {
            for (int[] pair : article.getHighlights()) {
                // Each pair is a start index and a length, so {4, 3} colors characters 4 to 6. The
                // indexes count from the start of the builder, including any prefix, and a range
                // past the end makes setSpan throw IndexOutOfBoundsException.
                sb.setSpan(new ForegroundColorSpan(highlightColor), pair[0], pair[0] + pair[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(sb);
        // Articles marked as read get the light gray text color, all others the black light color.
        textView.setTextColor(article.readed ? getResources().getColor(R.color.text_gray_light)
                : getResources().getColor(R.color.text_black_light));
    }

    private void bindPreface(Article article, TextView textView) {
        if (article == null || textView == null) {
            return;
        }
        // An empty or null preface hides the view, so it takes no space in the card.
        textView.setVisibility(StringUtils.isEmpty(article.getPreface()) ? View.GONE : View.VISIBLE);
        textView.setText(article.getPreface());
    }

    private void bindCountInfo(Article article, View view) {
        TextView readCountView = (TextView) view.findViewById(R.id.read_count_view);
        readCountView.setText(String.valueOf(article.getVisitors()));
        TextView commentCountView = (TextView) view.findViewById(R.id.comment_count_view);
        commentCountView.setText(String.valueOf(article.getCommentNum()));
        TextView likeCountView = (TextView) view.findViewById(R.id.like_count_view);
        bindLikeCount(article.isLike(), article.getLikeNum(), likeCountView);
    }

    /**
     * Public so a caller can update the count and icon after a like toggle without rebinding the
     * card.
     */
    public void bindLikeCount(boolean isLike, int likeCount, TextView likeCountView) {
        likeCountView.setText(String.valueOf(likeCount));
        setLikeIcon(likeCountView, isLike ? R.drawable.moment_like_pressed : R.drawable.moment_like_normal);
    }

    private void setLikeIcon(TextView tv, @DrawableRes int iconId) {
        // The drawable is taken from the application's resources and placed on the left side at
        // its own size.
        tv.setCompoundDrawablesWithIntrinsicBounds(Utils.getApp().getResources().getDrawable(iconId), null, null, null);
    }

    private void loadImage(ImageView imageView, String url) {
        // The image is center cropped first and then given 5 dp rounded corners, so the corners
        // are cut on the final cropped shape.
        ImageLoader.with(this).load(url)
                .apply(new ImageRequestOptions()
                        .transform(
                                new CenterCropTransformation(),
                                new RoundedCornersTransformation(DisplayUtils.dp2px(5.0f))
                        )
                )
                .into(imageView);
    }

    /**
     * Shows the frame animation over the like counter, marks the counter selected, and after one
     * second hides the animation view and clears the selected state again.
     */
    public void playLikeAnimation(TextView likeCountView, ImageView likeImgAnim) {
        likeCountView.setSelected(true);
        likeImgAnim.setVisibility(VISIBLE);
        // A fresh AnimationDrawable is set on the view each time, so each like starts the
        // animation from its first frame.
        AnimationDrawable likeAnim = (AnimationDrawable) likeImgAnim.getResources().getDrawable(R.drawable.moment_like_anim);
        likeImgAnim.setImageDrawable(likeAnim);
        likeAnim.start();
        likeImgAnim.postDelayed(() -> {
            hideView(likeImgAnim);
        }, 1000L);
        likeImgAnim.postDelayed(() -> {
            resetLikeAnimation(likeCountView, likeImgAnim);
        }, 1000L);
    }

    private static void hideView(ImageView likeImgAnim) {
        likeImgAnim.setVisibility(GONE);
    }

    /**
     * Besides hiding the animation view, this clears the selected state that playLikeAnimation set
     * on the counter.
     */
    private static void resetLikeAnimation(TextView likeCountView, ImageView likeImgAnim) {
        likeCountView.setSelected(false);
        likeImgAnim.setVisibility(GONE);
    }
}
