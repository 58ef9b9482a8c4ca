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
 * pictures (images), one under another.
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
        for (String url : post.getImgUrls()) {
            ImageView image = new ImageView(images.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(image, new LinearLayout.LayoutParams(size, size));
            ImageLoader.with(image).load(url.startsWith("/") ? ApiUrls.getUrl(url) : url)
                    .placeholder(R.drawable.moment_place_holder).into(image);
        }
    }
}
