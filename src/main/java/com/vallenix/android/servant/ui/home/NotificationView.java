/*
 * Shows one home-screen notification banner, either as text or as an image, as a row inside a
 * list. render() calls the notification API. Its afterDecode saves the decoded list to the
 * preference store, and renderWithNotiInfo reads that stored list back and picks the first entry
 * that has not ended and that the user has not closed. The chosen entry is kept in noti, which the
 * tap and close handlers read. When nothing qualifies, the view collapses to a one-pixel row
 * instead of being removed. An image not yet in BitmapCache is fetched by DownloadImageTask and
 * shown when the fetch succeeds.
 */
package com.vallenix.android.servant.ui.home;

import android.content.Context;
import android.content.Intent;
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
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.profile.MessageDetailActivity;
import com.vallenix.android.servant.api.portal.NotificationApi;
import com.vallenix.android.uni.data.protal.Notification;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

import java.util.List;
import java.util.Map;

public class NotificationView extends FbRelativeLayout {

    @ViewId(R.id.view_text)
    private TextView textView;
    @ViewId(R.id.view_image)
    private ImageView imageView;
    @ViewId(R.id.view_close)
    private TextView closeView;

    /**
     * The notification being shown. It is set only when renderWithNotiInfo finds a candidate, and
     * hide() does not clear it.
     */
    private Notification noti;

    public NotificationView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout's views children of this view, and
        // injection runs after inflating so the @ViewId fields can be found among them.
        inflater.inflate(R.layout.view_notification, this, true);
        Injector.inject(this, this);
        // The view starts collapsed and stays that way until render finds something to show.
        hide();
        // A tap anywhere on the banner opens the notification, while the close view has its own
        // listener below and so handles taps on itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().logButtonClick(getStatPage(), "查看通知");
                doClick();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().logButtonClick(getStatPage(), "关闭通知");
                doClose();
            }
        });
    }

    /**
     * onSuccess ignores its argument and renders from the copy that afterDecode wrote to the
     * preference store, so selection always works on the stored list.
     */
    public void render() {
        final PrefStore prefStore = DataSource.getInstance().getPrefStore();
        new NotificationApi() {
            @Override
            protected void onSuccess(List<Notification> notis) {
                renderWithNotiInfo();
            }

            @Override
            protected void afterDecode(List<Notification> notis) {
                super.afterDecode(notis);
                prefStore.setLatestNotiInfo(notis);
            }

            // Hands the last stored list to the API object as its cached result.
            @Override
            public List<Notification> getCachedResult() {
                return prefStore.getLatestNotiInfo();
            }
        }.call(getActivity());
    }

    /**
     * Uses AbsListView layout params because the view sits in a list as a row; callers set which
     * of text or image is visible before calling this.
     */
    private void show() {
        closeView.setVisibility(View.VISIBLE);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.bg_notification);
    }

    /**
     * Collapses to a one-pixel, background-free row rather than GONE, hiding all three children;
     * text and image content are left in place.
     */
    public void hide() {
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        setBackgroundResource(0);
    }

    /**
     * Example: the stored list is [A ended yesterday, B active but closed, C active, D active], so
     * C is shown and D waits until C is closed or ends. An empty list, or no entry that qualifies,
     * hides the view.
     */
    private void renderWithNotiInfo() {
        PrefStore prefStore = DataSource.getInstance().getPrefStore();
        List<Notification> notiInfo = prefStore.getLatestNotiInfo();
        if (!CollectionUtils.isEmpty(notiInfo)) {
            Map<Integer, Long> closedMap = prefStore.getClosedNotiIdMap();
            long now = System.currentTimeMillis();
            Notification newNoti = null;
            for (Notification noti : notiInfo) {
                // The end time is compared with System.currentTimeMillis, so it must be in epoch
                // milliseconds; an end time equal to now counts as ended, and only the keys of the
                // closed map are checked.
                if (noti.getEndTime() > now && !closedMap.containsKey(noti.getId())) {
                    newNoti = noti;
                    break;
                }
            }
            if (newNoti != null) {
                this.noti = newNoti;
                renderNotification();
            } else {
                hide();
            }
        } else {
            hide();
        }
    }

    /**
     * Text wins over image. If both content and image URL are blank, the view is hidden.
     */
    private void renderNotification() {
        if (StringUtils.isNotBlank(noti.getContent())) {
            imageView.setVisibility(View.GONE);
            // Content made only of whitespace counts as blank and falls through to the image
            // branch; shown text is trimmed.
            textView.setText(noti.getContent().trim());
            textView.setVisibility(View.VISIBLE);
            show();
        } else if (StringUtils.isNotBlank(noti.getImageUrl())) {
            textView.setVisibility(View.GONE);
            String url = noti.getImageUrl();
            Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(url);
            if (bitmap != null) {
                showImage(bitmap);
            } else {
                // On a cache miss the banner stays collapsed while the image downloads, and
                // showAfterDownload true makes the task display it on success.
                hide();
                new DownloadImageTask(url, true).exec(getActivity());
            }
        } else {
            hide();
        }
    }

    /**
     * Picks the scale type by comparing aspect ratios with the target box of screen width by
     * home_notification_height. Example: with a 1080×180 box (ratio 6.0), a 600×200 image (3.0) is
     * narrower and gets FIT_CENTER, while a 1200×100 image (12.0) gets CENTER_CROP. Equal ratios
     * also take CENTER_CROP.
     */
    private void showImage(Bitmap bi) {
        int width = DataSource.getInstance().getPrefStore().getScreenWidth();
        int height = getResources().getDimensionPixelSize(R.dimen.home_notification_height);
        float reqRatio = (float) width / (float) height;
        float currentRatio = (float) bi.getWidth() / (float) bi.getHeight();
        if (Float.compare(reqRatio, currentRatio) > 0) {
            // 拉伸图片，将其放置在view中
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // 裁剪图片，将其放置在view中
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        imageView.setImageBitmap(bi);
        imageView.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * A message id other than 0 takes priority over the URL. If neither is set, or no notification
     * was ever chosen, the tap does nothing.
     */
    private void doClick() {
        if (noti != null) {
            if (noti.getMessageId() != 0) {
                // Only the id and an empty title are filled in, and the message travels to
                // MessageDetailActivity as JSON under the "notify.message" extra.
                NotifyMessage message = new NotifyMessage();
                message.setId(noti.getMessageId());
                message.setTitle("");
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("notify.message", JsonMapper.writeValue(message));
                getActivity().startActivity(intent);
            } else if (StringUtils.isNotBlank(noti.getUrl())) {
                ActivityUtils.toWebBrowse(getActivity(), "", noti.getUrl(), false, true);
            }
        }
    }

    /**
     * The close view becomes visible only through show(), which runs only after noti is set, so
     * noti is non-null here. Re-running selection straight after recording the id shows the next
     * qualifying notification at once, or hides the banner.
     */
    private void doClose() {
        DataSource.getInstance().getPrefStore().setNotiClosed(noti.getId());
        renderWithNotiInfo();
    }

    /**
     * This cast throws ClassCastException unless the view was built with an FbActivity context.
     */
    private FbActivity getActivity() {
        return (FbActivity) getContext();
    }

    /**
     * Fixed page name that tags both click statistics from this banner.
     */
    private String getStatPage() {
        return "首页通知栏";
    }

    /**
     * Downloads the image into BitmapCache on a background task, and the task result carries no
     * data. onSuccess reads the bitmap back from the cache, and if it is not there nothing is
     * shown.
     */
    public class DownloadImageTask extends AbsResultTask<Void> {

        private final String imageUrl;
        /**
         * This initial value is always replaced by the constructor argument.
         */
        private boolean showAfterDownload = false;

        public DownloadImageTask(String imageUrl, boolean showAfterDownload) {
            this.imageUrl = imageUrl;
            this.showAfterDownload = showAfterDownload;
        }

        @Override
        protected TaskResult<Void> innerRun() throws ActionAbortedException {
            TaskResult<Void> result;
            try {
                BitmapCache.getInstance().getBitmapFromRemoteUrl(imageUrl);
                result = wrapResult(null);
            } catch (ApiException e) {
                // An ApiException becomes a failed result with error type 0, which onFailed only
                // logs, so the banner stays collapsed.
                result = wrapResult(e, 0);
            }
            return result;
        }

        @Override
        protected void onSuccess(Void v) {
            Bitmap bi = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            if (bi != null) {
                // With showAfterDownload false the download only fills the cache.
                if (showAfterDownload) {
                    showImage(bi);
                }
            }
        }

        @Override
        protected void onFailed(int errType, Throwable error) {
            L.e(this, error);
        }

        @Override
        protected void onAborted() {
            // do nothing
        }
    }
}
