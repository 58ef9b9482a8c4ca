/*
 * Plays the video of an instant-message video element passed in as a request parameter,
 * downloading it to a local file when needed. onCreate shows a toast and closes the activity if
 * the element or its video info is missing. Otherwise loadVideo checks for a file at a path
 * derived from the video's uuid. If the file exists, playback starts after a short delay. If not,
 * the cover snapshot is shown, loaded from disk or downloaded first, and the download's percentage
 * appears in the progress text; on completion the cover and progress are hidden and playback
 * starts. The back key first leaves full screen, and onDestroy releases the player.
 */
package com.vallenix.android.im.chat.video;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.im.R;
import com.vallenix.android.im.utils.FileUtils;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.conversation.ProgressInfo;

import unnamed.StringUtils;
import unnamed.ImageLoader;
import com.vallenix.android.videoplayer.FbVideoPlayerView.VideoListener;
import unnamed.WindowUtils;
import unnamed.ToastUtils;

public class IMVideoActivity extends BaseActivity {

    @BindView
    ImageView coverView;
    @BindView
    TextView progressView;
    @BindView
    FbVideoPlayerView videoView;

    /**
     * Filled from the launch request. If it is null or has no video info, onCreate closes the
     * activity.
     */
    @RequestParam
    private TIMVideoElem timVideoElem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks come before loadVideo because loadVideo calls getVideoInfo() on the element
        // straight away.
        if (timVideoElem == null || timVideoElem.getVideoInfo() == null) {
            ToastUtils.show("视频信息无效");
            finish();
            return;
        }

        loadVideo();
    }

    /**
     * In full screen, back only leaves full screen and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (videoView.isFullScreen()) {
            videoView.exitFullScreen();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    private void loadVideo() {
        // The path is keyed by the video's uuid, so a file downloaded on an earlier open is found
        // again and played without downloading.
        String videoPath = FileUtils.getVideoPath(timVideoElem.getVideoInfo().getUuid());
        if (FileUtils.exists(videoPath)) {
            coverView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

            // Only the local path carries data here: the first argument is empty and the listener
            // overrides nothing.
            videoView.setVideo("", videoPath, new VideoListener(){});
            // Starts playback 200 ms later through a Handler on the current thread, instead of
            // right after setVideo.
            new Handler().postDelayed(this::playVideo, 200);
        }
        else {
            coverView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);

            // The cover image is stored by the snapshot's uuid, the same keying as the video path.
            TIMSnapshot timSnapshot = timVideoElem.getSnapshotInfo();
            String coverPath = FileUtils.getImagePath(timSnapshot.getUuid());
            if (FileUtils.exists(coverPath)) {
                ImageLoader
                        .with(coverView.getContext())
                        .load(coverPath)
                        .into(coverView);
            }
            else {
                // Creates the image directory before the SDK writes the snapshot to coverPath.
                if (!FileUtils.exists(FileUtils.IMAGE_DIR)) {
                    FileUtils.mkdirs(FileUtils.IMAGE_DIR);
                }
                timSnapshot.getImage(coverPath, new TIMCallBack(){
                    @Override public void onError(int i, String s) {}
                    @Override public void onSuccess() {
                        ImageLoader
                                .with(coverView.getContext())
                                .load(coverPath)
                                .into(coverView);
                    }
                });
            }

            // Creates the video directory in the same way before the download writes into it.
            if (!FileUtils.exists(FileUtils.VIDEO_DIR)) {
                FileUtils.mkdirs(FileUtils.VIDEO_DIR);
            }
            // The first callback receives progress updates and the second receives completion. The
            // download writes to videoPath, which is the path checked on the next open.
            timVideoElem.getVideoInfo().getVideo(videoPath, new TIMValueCallBack(){
                @Override public void onError(int i, String s) {}
                @Override public void onSuccess(Object o) {
                    updateProgress((ProgressInfo)o);
                }

                public void updateProgress(ProgressInfo info) {
                    // Percentage from bytes: for example, 3,000,000 of 12,000,000 gives 0.25 * 100
                    // = 25 and shows "25%". The double cast avoids integer division, which would
                    // show 0 until the end.
                    progressView.setText((int)((double)info.getCurrentSize() / info.getTotalSize() * 100) + "%");
                }
            }, new TIMCallBack(){
                @Override public void onSuccess() {
                    coverView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    // The file now exists, so it goes to the player and starts at once, without
                    // the 200 ms delay used for files found on disk.
                    videoView.setVideo("", videoPath, new VideoListener(){});
                    videoView.start();
                }

                @Override public void onError(int i, String s) {
                    // Shows the SDK's error text, or a default failure message when that text is
                    // empty.
                    progressView.setText(StringUtils.isEmpty((CharSequence) s) ? "下载视频失败" : s);
                }
            });
        }
    }

    private void playVideo() {
        videoView.start();
    }

    /**
     * Adds a transparent status bar in light mode on top of the base status bar setup.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        WindowUtils.setTransparent(getWindow());
        WindowUtils.setColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightMode(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_video_activity;
    }
}
