package com.vallenix.android.module.video.play.page.mp4;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.taskqueue.request.Status;

import unnamed.DisplayUtils;
import unnamed.LiveBarView;

/**
 * The MP4 player's top bar: back, the episode's title, and the buttons for notes, favourite,
 * download, share, casting, complaint and more settings. Buttons the episode doesn't offer stay hidden.
 */
public class Mp4TopBar extends LinearLayout implements LiveBarView {

    /** The bar's clicks. */
    public interface Listener {
        void onBackClick();

        void onNotesClick();

        void onFavoriteClick();

        void onShareClick();

        void onScreenCastClick();

        void onReportClick();

        void onMoreClick();
    }

    public final TextView backView;
    public final TextView titleView;
    public final TextView notesView;
    public final TextView favoriteView;
    public final TextView downloadView;
    public final TextView shareView;
    public final TextView screenCastView;
    public final TextView reportView;
    public final TextView moreView;
    private Listener listener;
    private Runnable downloadClick;

    public Mp4TopBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        int padding = DisplayUtils.dp2px(8);
        setPadding(padding, padding, padding, padding);
        backView = button("返回", v -> listener.onBackClick());
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        notesView = button("笔记", v -> listener.onNotesClick());
        favoriteView = button("收藏", v -> listener.onFavoriteClick());
        downloadView = button("下载", v -> {
            if (downloadClick != null) {
                downloadClick.run();
            }
        });
        shareView = button("分享", v -> listener.onShareClick());
        screenCastView = button("投屏", v -> listener.onScreenCastClick());
        reportView = button("举报", v -> listener.onReportClick());
        moreView = button("更多", v -> listener.onMoreClick());
    }

    private TextView button(String text, View.OnClickListener click) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        int padding = DisplayUtils.dp2px(6);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(v -> {
            if (listener != null) {
                click.onClick(v);
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setFavoriteEnable(boolean enable) {
        favoriteView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Shows whether the episode is among the user's favourites. */
    public void setFavorite(boolean favorite) {
        favoriteView.setText(favorite ? "已收藏" : "收藏");
    }

    public void setDownloadEnable(boolean enable) {
        downloadView.setVisibility(enable ? VISIBLE : GONE);
    }

    /** What the download button does (the download presenter's). */
    public void setDownloadClick(Runnable downloadClick) {
        this.downloadClick = downloadClick;
    }

    /** Shows how far the episode's download is. */
    public void setDownloadState(Status status) {
        switch (status) {
            case WAITING:
            case RUNNING:
                downloadView.setText("下载中");
                break;
            case PAUSED:
                downloadView.setText("已暂停");
                break;
            case COMPLETED:
                downloadView.setText("已下载");
                break;
            default:
                downloadView.setText("下载");
                break;
        }
    }

    public void setShareEnable(boolean enable) {
        shareView.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The notes and settings need the room of landscape.
        notesView.setVisibility(landscape ? VISIBLE : GONE);
        moreView.setVisibility(landscape ? VISIBLE : GONE);
    }
}
