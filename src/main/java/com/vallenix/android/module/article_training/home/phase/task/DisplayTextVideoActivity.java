/*
 * Shows a task page with a page title, a phase title, an optional teacher avatar and name, an
 * optional publish date, an optional video and text content rendered in a WebView. onCreate reads
 * the route's request-param fields and fills the views. It then waits for the first real layout to
 * cap the scroll area's height, so that it ends 30.5dp above the bottom of the screen. The video
 * player field is set only when a video URL is given, and onPause and onDestroy act on it only
 * then.
 */
package com.vallenix.android.module.article_training.home.phase.task;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.article_training.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ContentViewUtils;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.ViewHelper;

@Route({"/articleTraining/displayTextVideo"})
public class DisplayTextVideoActivity
        extends BaseActivity {

    @RequestParam
    public String pageTitle;
    @RequestParam
    public String title;
    @RequestParam
    public long time;
    @RequestParam
    public Teacher teacher;
    @RequestParam
    public String displayVideo;
    @RequestParam
    public String displayText;
    // Stays null unless displayVideo is non-empty, which is why onPause and onDestroy check it
    // before pausing or releasing.
    public FbVideoPlayerView videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.article_training_task_display_text_video_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewHelper helper = new ViewHelper(findViewById(R.id.content_container));
        // Goes back first, then reports the click to the Sensors analytics helper.
        helper.setOnClickListener(R.id.back, view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        helper.setText(R.id.title, pageTitle);
        helper.setText(R.id.phase_title, title);
        // The teacher is optional. Without one, the avatar and name views keep whatever the layout
        // gives them. The avatar URL asks for a 50dp by 50dp image and falls back to the default
        // avatar drawable.
        if (teacher != null) {
            helper.loadImage(R.id.teacher_avatar,
                    teacher.getAvatarUrl(DisplayUtils.dp2px(50),
                            DisplayUtils.dp2px(50)),
                    R.drawable.user_avatar_default,
                    true);
            helper.setText(R.id.teacher_name, teacher.getName());
        }
        // new Date(long) takes milliseconds since the epoch. A time of 0 means no date, so
        // publish_time keeps its layout visibility and is shown only when a time is set.
        if (time != 0){
            TextView publishTimeTextView = findViewById(R.id.publish_time);
            publishTimeTextView.setVisibility(View.VISIBLE);
            publishTimeTextView.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time)));
        }

        // 视频资料
        if (!StringUtils.isEmpty(displayVideo)) {
            // The player view is looked up and shown only in this branch. With no video URL it
            // keeps its layout visibility.
            videoPlayer = findViewById(R.id.video_player_view);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setCover(R.drawable.article_training_video_player_bg);
            videoPlayer.setVideo("", displayVideo, null);
            ContentViewUtils.initVideoPlayer(videoPlayer);
        }
        // 图文资料
        WebView textWebView = findViewById(R.id.text_web_view);
        // Runs whether or not displayText is empty, so the WebView is always handed the text,
        // empty or not.
        ContentViewUtils.loadText(textWebView, displayText);
        ScrollView scrollView = helper.getView(R.id.scroll_view);
        // Width and height are 0 until the first layout pass, so the cap is computed from a global
        // layout callback instead of directly here.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A height of 0 means the view is not laid out yet, and the listener stays
                // registered. It removes itself on the first non-zero height, so the cap is
                // computed only once.
                if (scrollView.getHeight() != 0){
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] position = new int[2];
                    // position[1] is the scroll view's top edge in screen pixels.
                    scrollView.getLocationOnScreen(position);
                    int windowHeight = getResources().getDisplayMetrics().heightPixels;
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
                    // Leaves room from the scroll view's top down to 30.5dp above the screen
                    // bottom. For example, with heightPixels 2000, top at 300 and dp2px(30.5f)
                    // giving 92, the max height is 2000 - 300 - 92 = 1608 px.
                    lp.matchConstraintMaxHeight = windowHeight - position[1] - DisplayUtils.dp2px(30.5f);
                    // Reassigning the params requests a new layout, so the new max height takes
                    // effect.
                    scrollView.setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player only if a video was set up in onCreate.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground, and only if a player exists.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }
}
