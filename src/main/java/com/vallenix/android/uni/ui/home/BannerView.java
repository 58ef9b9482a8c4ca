package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.BannerCache;
import unnamed.ImageLoader;

/**
 * The home's banners side by side at the banner's size, as last loaded ({@link BannerCache});
 * hidden while there are none. A tap goes where the banner leads.
 */
public class BannerView extends FrameLayout {

    /** Where a tapped banner leads. */
    public interface OnBannerClickListener {
        void onContentClick(long id);

        void onEnrollClick();

        void onMkdsClick();

        void onUrlClick(String url);
    }

    private final OnBannerClickListener listener;
    private final HorizontalScrollView bannerContainer;
    private final LinearLayout banners;

    public BannerView(Context context, OnBannerClickListener listener) {
        super(context);
        this.listener = listener;
        bannerContainer = new HorizontalScrollView(context);
        banners = new LinearLayout(context);
        bannerContainer.addView(banners, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bannerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getBannerContainer() {
        return bannerContainer;
    }

    /** Shows the banners as last loaded. */
    public void refresh() {
        banners.removeAllViews();
        List<BannerCache.Banner> list = BannerCache.getInstance().getBanners();
        ViewGroup.LayoutParams size = bannerContainer.getLayoutParams();
        for (final BannerCache.Banner banner : list) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(banner.getUrl());
            ImageLoader.load(image, banner.getImageUrl());
            image.setOnClickListener(v -> onBannerClick(banner));
            int width = getResources().getDisplayMetrics().widthPixels;
            banners.addView(image, new LinearLayout.LayoutParams(width, size == null ? ViewGroup.LayoutParams.MATCH_PARENT : size.height));
        }
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }

    private void onBannerClick(BannerCache.Banner banner) {
        if (BannerCache.Banner.TYPE_CONTENT.equals(banner.getType())) {
            listener.onContentClick(banner.getContentId());
        } else if (BannerCache.Banner.TYPE_ENROLL.equals(banner.getType())) {
            listener.onEnrollClick();
        } else if (BannerCache.Banner.TYPE_MKDS.equals(banner.getType())) {
            listener.onMkdsClick();
        } else if (banner.getUrl() != null) {
            listener.onUrlClick(banner.getUrl());
        }
    }
}
