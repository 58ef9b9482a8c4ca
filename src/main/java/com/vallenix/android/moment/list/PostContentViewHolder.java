package com.vallenix.android.moment.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.moment.data.Post;
import com.vallenix.android.servant.R;

import unnamed.ApiUrls;
import unnamed.ImageLoader;
import unnamed.PostCallbacks;
import unnamed.PostTextBuilder;

/**
 * The body of a post's row, on the same item view as its header: the text (content) and the
 * pictures (images), one under another; a tap on a picture opens it through the callbacks.
 */
public class PostContentViewHolder {
    private final TextView content;
    private final ViewGroup images;

    public PostContentViewHolder(View itemView) {
        content = itemView.findViewById(R.id.content);
        images = itemView.findViewById(R.id.images);
    }

    public void bind(Post post, PostCallbacks callbacks) {
        if (content != null) {
            content.setText(PostTextBuilder.of(post).build());
        }
        if (images == null) {
            return;
        }
        images.removeAllViews();
        if (post.getImgUrls() == null || post.getImgUrls().isEmpty()) {
            images.setVisibility(View.GONE);
            return;
        }
        images.setVisibility(View.VISIBLE);
        int size = images.getResources().getDisplayMetrics().widthPixels / 3;
        for (int i = 0; i < post.getImgUrls().size(); i++) {
            String url = post.getImgUrls().get(i);
            ImageView image = new ImageView(images.getContext());
            int index = i;
            image.setOnClickListener(v -> {
                if (callbacks.imageClickListener != null) {
                    callbacks.imageClickListener.apply(post, index);
                }
            });
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageLoader.with(image).load(url.startsWith("/") ? ApiUrls.getUrl(url) : url)
                    .placeholder(R.drawable.moment_place_holder).into(image);
        }
    }
}
