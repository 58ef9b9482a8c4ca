package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.dlna.MediaInfo;

import java.util.List;

/** Casting a replay to a TV: through the DLNA search screen (/video/dlna/searching). */
public final class DlnaUtils {
    /** The request code under which the search screen answers that the cast began. */
    public static final int REQUEST_CAST = 324;

    private DlnaUtils() {
    }

    /** The first of the media with an address, as what is cast; null when none has one. */
    public static MediaInfo toMediaInfo(List<MediaMeta> medias) {
        if (medias != null) {
            for (MediaMeta media : medias) {
                if (media != null && !StringUtils.isEmpty(media.getUrl())) {
                    MediaInfo info = new MediaInfo();
                    info.setUri(media.getUrl());
                    return info;
                }
            }
        }
        return null;
    }

    public static void castMedia(Activity activity, MediaInfo mediaInfo) {
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .uri("/video/dlna/searching")
                .param("mediaInfo", mediaInfo)
                .requestCode(REQUEST_CAST)
                .build());
    }

    /** Over the screen: the video plays on the TV; a tap closes the note and runs onClosed. */
    public static void showGuide(ViewGroup root, Runnable onClosed) {
        TextView guide = new TextView(root.getContext());
        guide.setText("正在电视上播放，点击返回");
        guide.setTextColor(0xFFFFFFFF);
        guide.setBackgroundColor(0xCC000000);
        guide.setGravity(Gravity.CENTER);
        guide.setOnClickListener(v -> {
            root.removeView(guide);
            onClosed.run();
        });
        root.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The search screen holds the DLNA service while it casts: a screen coming back has none to resume. */
    public static void onHostResume(Activity activity) {
    }
}
