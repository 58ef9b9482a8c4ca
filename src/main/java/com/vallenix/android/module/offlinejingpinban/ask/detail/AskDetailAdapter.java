/*
 * Renders a question's conversation as a vertical RecyclerView of chat rows. Each
 * AskContentUiData's type is used directly as the view type, so onCreateViewHolder picks one of
 * four holders and onBindViewHolder hands the entry to that holder's bind. The user and teacher
 * holders share bindContent, which fills the text and sets up a nested grid of ImageListAdapter
 * thumbnails that open the images route on tap. setupRecyclerView prepares the outer list, and
 * onConfigurationChanged rebinds the rows whose width cap comes from resources.
 */
package com.vallenix.android.module.offlinejingpinban.ask.detail;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailChatImageBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailChatItemEndBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailChatItemMineBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailChatItemNotificationBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbOfflineAskDetailChatItemTeacherBinding;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.observer.BaseObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConfigurationListener;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.CollectionUtils;
import io.reactivex.Observable;
import unnamed.RecyclerViewUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SpacingDecoration;
import unnamed.BindingViewHolder;
import unnamed.UserInfoRepository;
import androidx.viewbinding.ViewBinding;

public class AskDetailAdapter extends RecyclerView.Adapter<AskDetailAdapter.BaseMessageViewHolder<?>> implements ConfigurationListener {
    /**
     * 限制消息内容的最大宽度
     * @param view 要设置的view
     */
    public static void setMaxItemWidth(View view) {
        // This is a no-op unless the view sits in a ConstraintLayout, since only that layout's
        // LayoutParams carry matchConstraintMaxWidth.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        // Read from resources on every call, so a configuration with a different dimension value
        // yields a new cap; the cap limits width only when the view's width is set to match
        // constraints.
        int maxWidth = view.getResources().getDimensionPixelSize(R.dimen.jpb_offline_ask_detail_item_width_max);
        ((ConstraintLayout.LayoutParams) layoutParams).matchConstraintMaxWidth = maxWidth;
        // Setting the params again makes the view request a new layout with the cap applied.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 聊天消息ViewHolder的基类
     */
    public abstract static class BaseMessageViewHolder<T extends ViewBinding> extends BindingViewHolder<T> {

        public BaseMessageViewHolder(@NonNull ViewGroup parent, @NonNull Class<T> clazz) {
            super(parent, clazz);
        }

        /**
         * Called from onBindViewHolder for every position, so each implementation must set every
         * view it touches, because holders are reused.
         */
        public abstract void bind(AskContentUiData content);
    }


    /**
     * 展示提问结束的提示
     */
    public static class EndViewHolder extends BaseMessageViewHolder<JpbOfflineAskDetailChatItemEndBinding> {
        public EndViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskDetailChatItemEndBinding.class);
        }

        @Override
        public void bind(AskContentUiData content) {
            // Only the text is shown; the entry's time, which is always 0 for end rows built by
            // mapFrom, is ignored.
            binding.button.setText(content.getContent());
        }
    }

    /**
     * 展示提醒消息
     */
    public static class NotificationViewHolder extends BaseMessageViewHolder<JpbOfflineAskDetailChatItemNotificationBinding> {

        public NotificationViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskDetailChatItemNotificationBinding.class);
        }
        /**
         * Created on the first bind and kept for the holder's life, so the label is measured with
         * an 11sp paint without allocating a new paint on each bind.
         */
        public Paint textPaint;

        @Override
        public void bind(AskContentUiData content) {
            if (this.textPaint == null) {
                this.textPaint = new Paint();
                this.textPaint.setTextSize(DisplayUtils.sp2px(11f));
            }
            // 内容前留出“提醒”标签的宽度
            int promptTextLength = Math.round(this.textPaint.measureText("提醒"));
            TextView notifyView = binding.notifyContent;
            SpanUtils spanUtils = new SpanUtils();
            // The leading space is the measured label width plus 13dp; for example, a 22px label
            // on a 3x screen gives 22 + 39 = 61px before the content.
            spanUtils.appendSpace(promptTextLength + DisplayUtils.dp2px(13f));
            spanUtils.append(content.getContent());
            notifyView.setText(spanUtils.create());
        }
    }

    /**
     * 展示老师的回复消息
     */
    public static class TeacherViewHolder extends BaseMessageViewHolder<JpbOfflineAskDetailChatItemTeacherBinding> {
        public TeacherViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskDetailChatItemTeacherBinding.class);
        }

        @Override
        public void bind(AskContentUiData content) {
            // Applied again on each bind, so a rebind after a configuration change picks up the
            // current maximum width.
            setMaxItemWidth(binding.chatContentContainer);
            binding.messageTime.setText(formatTime(content.getTime()));
            bindContent(binding.textContent, binding.imageList, content.getContent(),content.getImages());
        }
    }

    /**
     * 展示个人的提问消息
     */
    public static class MyAskViewHolder extends BaseMessageViewHolder<JpbOfflineAskDetailChatItemMineBinding> {
        public MyAskViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskDetailChatItemMineBinding.class);
        }

        @Override
        public void bind(AskContentUiData content) {
            setMaxItemWidth(binding.chatContentContainer);
            // Asks for the avatar URL on every bind; on failure, the default avatar drawable is
            // loaded instead.
            UserInfoRepository.getAvatarUrl().subscribe(new BaseObserver<String>() {
                @Override
                public void onSuccess(@NonNull String s) {
                    ImageLoader.loadAvatar(binding.userAvatar, s);
                }

                @Override
                public void onFailed(int errorCode, Throwable e) {
                    ImageLoader.with(binding.userAvatar).load(R.drawable.user_avatar_default).into(binding.userAvatar);
                }
            });
            binding.messageTime.setText(formatTime(content.getTime()));
            bindContent(binding.textContent, binding.imageList, content.getContent(),content.getImages());
        }
    }

    /**
     * 展示消息中的图片
     */
    public static class ImageViewHolder extends BindingViewHolder<JpbOfflineAskDetailChatImageBinding> {
        public ImageViewHolder(@NonNull ViewGroup parent) {
            super(parent, JpbOfflineAskDetailChatImageBinding.class);
        }

        public void bindImage(String imageUrl) {
            ImageLoader.loadImage(binding.image, imageUrl);
        }

    }

    /**
     * Backs the nested image grid of one message; it keeps its own list filled by addAll, so later
     * changes to the caller's list do not reach it.
     */
    public static class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        public final List<String> imageUrls = new ArrayList<>();
        public ImageListAdapter(List<String> images) {
            setImages(images);
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            holder.bindImage(imageUrls.get(position));
            holder.itemView.setOnClickListener(v -> {
                // Converts every URL to an Image that holds only its path; blockingGet runs
                // synchronously over the in-memory list, so the route gets all images in order.
                List<Image> images = Observable.fromIterable(imageUrls).map((imageUrl) -> {
                    Image image = new Image();
                    image.setPath(imageUrl);
                    return image;
                }).toList().blockingGet();
                // Opens the images/view route at the tapped index with a save action; for example,
                // tapping the third of four images passes initIndex 2.
                Router.getInstance().open(v.getContext(), new RouteRequest.RouteRequestBuilder()
                        .path("/moment/images/view")
                        .extra("initIndex", position)
                        .extra("images", images)
                        .extra("action", "save").build());
            });
        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public final void setImages(List<String> images) {
            // Clearing first makes this a full replace, and a null list leaves the adapter empty.
            imageUrls.clear();
            if (images != null) {
                imageUrls.addAll(images);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's type unchanged, so the AskContentUiData constants are the view
        // types.
        return contentList.get(position).getType();
    }

    @NonNull
    @Override
    public BaseMessageViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case AskContentUiData.TYPE_MINE:
                return new MyAskViewHolder(parent);
            case AskContentUiData.TYPE_TEACHER:
                return new TeacherViewHolder(parent);
            case AskContentUiData.TYPE_NOTIFICATION:
                return new NotificationViewHolder(parent);
            // TYPE_CHAT_END and any other value not matched above fall through to the end row.
            default:
                EndViewHolder endViewHolder = new EndViewHolder(parent);
                return endViewHolder;
        }
    }

    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    public final List<AskContentUiData> contentList;

    public AskDetailAdapter(List<AskContentUiData> contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageViewHolder holder, int position) {
        // The raw holder type lets one call dispatch to whichever subclass onCreateViewHolder made
        // for this position's type.
        holder.bind(contentList.get(position));
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Formats a millisecond timestamp relative to now: 30 seconds ago gives 1分钟前 because minutes
     * is raised to at least 1, 90 minutes ago gives 1小时前, and 30 hours ago falls through to the
     * full date and time.
     */
    public static String formatTime(long timestamp) {
        long totalSeconds = (System.currentTimeMillis() - timestamp) / 1000L;
        long minutes = totalSeconds / 60L;
        // Both values truncate, so 119 minutes still counts as 1 hour.
        long hours = totalSeconds / 3600L;
        if (hours < 1L) {
            return Math.max(minutes, 1L) +"分钟前";
        }
        if (hours < 24L) {
            return hours + "小时前";
        }
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(timestamp);
    }

    /**
     * Shared by the user and teacher holders: it sets the text, then either hides the image grid
     * when there are no images or sizes and fills it, reusing whatever layout manager, spacing and
     * adapter a recycled row already has.
     */
    public static void bindContent(TextView textView, RecyclerView imageList, String content, List<String> images) {
        textView.setText(content);
        // Hidden with GONE so the empty grid takes no space in the row.
        if (CollectionUtils.isEmpty(images)) {
            imageList.setVisibility(View.GONE);
            return;
        }
        imageList.setVisibility(View.VISIBLE);

        int maxSpan = imageList.getResources().getInteger(R.integer.jpb_offline_ask_detail_item_image_span);
        // The column count never exceeds the image count; for example, with a resource maximum of
        // 3, two images give a 2-column grid and five give 3 columns over two rows.
        int imageSpan = Math.min(maxSpan, images.size());
        // A recycled row keeps its grid layout manager, so only the span count is updated.
        if (imageList.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) imageList.getLayoutManager()).setSpanCount(imageSpan);
        } else {
            imageList.setLayoutManager(new GridLayoutManager(imageList.getContext(), imageSpan));
        }

        int imageSpaceSize = imageList.getResources().getDimensionPixelSize(R.dimen.jpb_offline_ask_detail_item_image_space);
        // Spacing is added only when the grid has no decoration yet, so rebinding a recycled row
        // does not stack gaps.
        if (imageList.getItemDecorationCount() == 0) {
            SpacingDecoration.SpacingDecorationBuilder builder = new SpacingDecoration.SpacingDecorationBuilder();
            builder.leftSpace(imageSpaceSize);
            builder.rowSpace(imageSpaceSize);
            imageList.addItemDecoration(builder.build());
        }
        // Reusing the existing adapter replaces its list and refreshes it, rather than building a
        // new adapter on each bind.
        if (imageList.getAdapter() instanceof ImageListAdapter) {
            ((ImageListAdapter) imageList.getAdapter()).setImages(images);
        } else {
            imageList.setAdapter(new ImageListAdapter(images));
        }
    }

    /**
     * Configures the outer message list; call it once per RecyclerView, since each call adds
     * another spacing decoration.
     */
    public static void setupRecyclerView(RecyclerView recyclerView, boolean ask) {
        RecyclerViewUtils.setup(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        int itemSpacing = recyclerView.getResources().getDimensionPixelSize(R.dimen.jpb_offline_ask_detail_item_margin);
        SpacingDecoration.SpacingDecorationBuilder builder = new SpacingDecoration.SpacingDecorationBuilder();
        builder.leftSpace(DisplayUtils.dp2px(18.0f));
        // The ask flag widens the right margin from 18dp to 87dp.
        builder.rightSpace(DisplayUtils.dp2px(ask ? 87f:18f));
        builder.itemSpace(DisplayUtils.dp2px(20f));
        builder.topSpace(itemSpacing);
        builder.bottomSpace(itemSpacing);
        recyclerView.addItemDecoration(builder.build());
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // 仅刷新宽度随配置变化的消息
        for (int i = 0; i < contentList.size(); ++i) {
            // Only user and teacher rows apply the resource-based width cap in bind, so only those
            // rows are rebound; notification and end rows are left as they are.
            int contentType = contentList.get(i).getType();
            if (contentType == AskContentUiData.TYPE_MINE || contentType == AskContentUiData.TYPE_TEACHER) {
                notifyItemChanged(i);
            }
        }
    }
}
