/*
 * Renders a home-screen notification banner that collapses to zero height when there is nothing to
 * show. render picks the first stored notification that has not expired and has not been closed,
 * then shows its text, or its image from the bitmap cache, or hides and downloads the image to
 * show later. Tapping opens either a message detail page or a web page, and closing records the id
 * and renders again, so the next eligible notification takes its place. Height changes go through
 * AbsListView.LayoutParams, so the banner lives inside a list view.
 */
package com.vallenix.android.uni.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.NotifyMessage;
import com.vallenix.android.common.exception.ActionAbortedException;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.task.AbsResultTask;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.data.protal.Notification;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.Statistics;

import java.util.List;
import java.util.Map;

public class NotificationView extends FbRelativeLayout {

    @ViewId(R.id.view_close)
    private TextView closeView;
    @ViewId(R.id.view_image)
    private ImageView imageView;
    @ViewId(R.id.view_text)
    private TextView textView;
    /**
     * The notification last chosen for display; doClick and doClose read it, and it is not cleared
     * when the banner later hides.
     */
    private Notification noti;

    public NotificationView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_notification, this, true);
        Injector.inject(this, this);
        // Starts collapsed so nothing shows until render finds a notification.
        hide();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getInstance().logButtonClick(getStatPage(), "查看通知");
                doClick();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getInstance().logButtonClick(getStatPage(), "关闭通知");
                doClose();
            }
        });
    }

    public void render() {
        renderWithNotiInfo();
    }

    /**
     * Undoes hide: the close button returns and the height becomes WRAP_CONTENT, while the caller
     * decides whether the text or the image is visible.
     */
    private void show() {
        closeView.setVisibility(View.VISIBLE);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.bg_notification);
    }

    public void hide() {
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        // A height of 0 keeps the view in its list but takes up no space, and clearing the
        // background removes any leftover banner colour.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setBackgroundResource(0);
    }

    private void renderWithNotiInfo() {
        PrefStore ps = DataSource.getInstance().getPrefStore();
        List<Notification> notis = ps.getLatestNotiInfo();
        if (!CollectionUtils.isEmpty(notis)) {
            Map<Integer, Long> closedMap = ps.getClosedNotiIdMap();
            long now = System.currentTimeMillis();
            Notification noti = null;
            // List order decides priority: the first entry with an end time after now and no
            // closed record wins, and the loop stops there.
            for (Notification noti2 : notis) {
                if (noti2.getEndTime() > now) {
                    // Notifications are matched to closed ones by id alone; the Long value in the
                    // map is not read here.
                    if (!closedMap.containsKey(noti2.getId())) {
                        noti = noti2;
                        break;
                    }
                }
            }

            if (noti != null) {
                this.noti = noti;
                renderNotification();
            } else {
                hide();
            }
        } else {
            hide();
        }
    }

    private void renderNotification() {
        // Text wins over image. If both are blank, the banner collapses.
        if (StringUtils.isNotBlank(noti.getContent())) {
            imageView.setVisibility(View.GONE);
            textView.setText(noti.getContent().trim());
            textView.setVisibility(View.VISIBLE);

            show();
        } else if (StringUtils.isNotBlank(noti.getImageUrl())) {
            textView.setVisibility(View.GONE);
            String imageUrl = noti.getImageUrl();
            Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            if (bitmap != null) {
                showImage(bitmap);
            } else {
                // Collapsed while downloading; the task is created with showAfterDownload true, so
                // the banner opens once the image arrives.
                hide();
                new DownloadImageTask(imageUrl, true).exec(getActivity());
            }
        } else {
            hide();
        }
    }

    private void showImage(Bitmap bitmap) {
        int screenWidth = DataSource.getInstance().getPrefStore().getScreenWidth();
        int viewHeight = getResources().getDimensionPixelSize(R.dimen.home_notification_height);
        // 显示区域比图片更宽时完整显示图片，否则裁剪填满
        if (Float.compare((float) screenWidth / (float) viewHeight, (float) bitmap.getWidth() / (float)
                bitmap.getHeight()) > 0) {
            // Example: a width of 1080 over a height of 180 gives 6.0. A 600×200 bitmap gives 3.0,
            // and 6.0 > 3.0 picks FIT_CENTER. A 1200×100 bitmap gives 12.0 and falls to
            // CENTER_CROP.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        show();
    }

    private void doClick() {
        if (noti != null) {
            // A nonzero message id takes precedence over the URL. The detail screen receives a
            // JSON form of a NotifyMessage holding only that id and an empty title.
            if (noti.getMessageId() != 0) {
                NotifyMessage message = new NotifyMessage();
                message.setId(noti.getMessageId());
                message.setTitle("");
                ActivityUtils.toMessageDetail(getActivity(),
                        JsonMapper.writeValue(message));
            } else if (StringUtils.isNotBlank(noti.getUrl())) {
                ActivityUtils.toGeneralShareWebApp(getActivity(), noti.getUrl());
            }
        }
    }

    private void doClose() {
        // Recording the id makes the next render skip it; render again at once so a later
        // notification, or a collapsed banner, replaces it without waiting for the next render
        // call.
        DataSource.getInstance().getPrefStore().setNotiClosed(noti.getId());
        renderWithNotiInfo();
    }

    private FbActivity getActivity() {
        // Assumes the view was built with an FbActivity context; any other context throws
        // ClassCastException here.
        return (FbActivity) getContext();
    }

    private String getStatPage() {
        return "首页通知栏";
    }

    public class DownloadImageTask extends AbsResultTask<Void> {

        private final String imageUrl;
        // 下载成功后是否显示图片
        private boolean showAfterDownload;

        public DownloadImageTask(String imageUrl, boolean showAfterDownload) {
            this.imageUrl = imageUrl;
            this.showAfterDownload = showAfterDownload;
        }

        @Override
        protected TaskResult<Void> innerRun() throws ActionAbortedException {
            TaskResult<Void> result = null;
            try {
                BitmapCache.getInstance().getBitmapFromRemoteUrl(imageUrl);
                result = wrapResult(null);
            } catch (ApiException e) {
                result = wrapResult(e, 0);
            }
            return result;
        }

        @Override
        protected void onSuccess(Void o) {
            // Reads the bitmap back from the cache rather than from the task, so if the cache
            // holds nothing for this URL, nothing is shown.
            Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            if (bitmap != null && showAfterDownload) {
                showImage(bitmap);
            }
        }

        @Override
        protected void onFailed(int errorCode, Throwable error) {
            // A failed download is only logged, and the banner stays collapsed.
            L.e(this, error);
        }

        @Override
        protected void onAborted() {
        }
    }
}
