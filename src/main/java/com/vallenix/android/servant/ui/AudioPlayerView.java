/*
 * Custom audio seek bar that stacks a play/pause button over a progress bar and moves the button
 * along the bar to show playback position. The host pushes state in through the render methods and
 * receives play, pause and seek requests through the delegate. Touches are handled in two stages:
 * onInterceptTouchEvent takes over a horizontal move once it passes the touch slop, and
 * onTouchEvent then converts the finger position into a 0..1 fraction, updates the bar and reports
 * seeks. isBeingDragged, set and cleared by the touch code, keeps playback updates from moving the
 * bar while the user drags. onMeasure records the button size that onLayout uses to place the
 * button by progress.
 */
package com.vallenix.android.servant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.util.Statistics;

/**
 * 音频播放控制器：
 * 绘制播放/暂停按钮
 * 绘制总时长
 * 绘制已经播放时长
 * 提供接口以响应滚动条拖动事件
 */
public class AudioPlayerView extends ViewGroup implements IThemable {
    /**
     * 播放器相关操作接口
     */
    public interface AudioPlayerViewDelegate {
        /**
         * 播放
         */
        public void mediaPlay();

        /**
         * 暂停
         */
        public void mediaPause();

        /**
         * seek
         *
         * @param x         播放进度百分比
         * @param completed 是否结束
         */
        public void seekTo(float x, boolean completed);
    }

    /**
     * 是否正在被拖动
     */
    private boolean isBeingDragged;
    /**
     * TouchX
     */
    private float touchDownX;
    /**
     * 是否可拖动
     */
    private boolean dragable;
    /**
     * 进度条
     */
    @ViewId(R.id.progress_bar)
    private ProgressBar progressBar;
    /**
     * 播放按钮
     */
    @ViewId(R.id.btn_play)
    private CheckedTextView playBtn;
    /**
     * 代理
     */
    private AudioPlayerViewDelegate delegate;
    /**
     * 按钮宽度
     */
    private int btnWidth;
    /**
     * 按钮高度
     */
    private int btnHeight;

    /**
     * Distance in pixels a finger must move horizontally before the view steals the gesture from
     * its children.
     */
    private int mScaledTouchSlop;

    public AudioPlayerView(Context context) {
        super(context);
        // init must run before applyTheme, since applyTheme uses progressBar and playBtn, which
        // init sets up.
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public void setDelegate(AudioPlayerViewDelegate delegate) {
        this.delegate = delegate;
    }

    private void init(Context context, LayoutInflater inflater,
                      AttributeSet attrs) {
        // Attaching to this view makes the progress bar and button children of this ViewGroup,
        // which onMeasure and onLayout then size and place.
        inflater.inflate(R.layout.view_audio_player, this, true);
        // Fills the @ViewId fields; the lines below use them.
        Injector.inject(this, this);

        // Progress is not restored from saved state, so the host must render it again after
        // recreation.
        progressBar.setSaveEnabled(false);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The delegate must be set before the user can tap, since it is called without a check.
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state of the button stands for playing, so a tap while unchecked
                // requests play and a tap while checked requests pause.
                if (!isPlaying()) {
                    delegate.mediaPlay();
                    Statistics.getInstance().logAudioPlayButtonClick("音频播放");
                } else {
                    delegate.mediaPause();
                    Statistics.getInstance().logAudioPauseButtonClick("音频暂停");
                }
            }
        });
    }

    /**
     * 绘制 pause 或 play
     *
     * @param play
     */
    public void renderPlayOrPause(boolean play) {
        // Checked means playing; this is the state the click listener reads back through
        // isPlaying.
        playBtn.setChecked(play);
    }

    @Override
    public void setEnabled(boolean enabled) {
        playBtn.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * 绘制播放进度
     *
     * @param progress
     */
    public void renderProgress(int progress, boolean updateFromDrag) {
        // Playback updates are ignored during a drag so the bar does not jump away from the
        // finger; drag updates always pass. requestLayout is needed because onLayout places the
        // button from the current progress.
        if (updateFromDrag || !isBeingDragged) {
            progressBar.setProgress(progress);
            requestLayout();
        }
    }

    /**
     * 绘制缓冲进度
     *
     * @param secondProgress
     */
    public void renderSecondProgress(int secondProgress) {
        progressBar.setSecondaryProgress(secondProgress);
    }

    /**
     * 绘制最大播放时长
     *
     * @param max
     */
    public void renderMax(int max) {
        progressBar.setMax(max);
    }

    /**
     * 当前播放进度
     *
     * @return
     */
    public int getProgress() {
        return progressBar.getProgress();
    }

    private boolean isPlaying() {
        return playBtn.isChecked();
    }

    /**
     * 绘制是否能拖动播放
     *
     * @param value
     */
    public void renderDragable(boolean value) {
        dragable = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When dragging is off the event is not consumed and nothing is seeked.
        if (dragable) {
            // A MOVE without a prior DOWN happens when onInterceptTouchEvent took the gesture from
            // the button mid-move; it still starts the drag.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || (!isBeingDragged && event.getAction() == MotionEvent.ACTION_MOVE)) {
                isBeingDragged = true;
                Statistics.getInstance().logAudioDrag("音频拖动");
            }
            int btnWidth = playBtn.getMeasuredWidth();
            // 触摸点在进度条里的位置
            float x = event.getX() - getPaddingLeft() - btnWidth / 2;
            // 触动占的百分比
            float realProgress = x
                    / (getWidth() - getPaddingLeft() - getPaddingRight() - btnWidth);
            // Touches left of or right of the track clamp to 0 and 1.
            if (realProgress < 0) {
                realProgress = 0;
            }
            if (realProgress > 1) {
                realProgress = 1;
            }
            // With max 1000 and realProgress 0.5 the bar is set to 500, bypassing the drag guard
            // in renderProgress.
            renderProgress((int) (progressBar.getMax() * realProgress), true);
            // Stops a scrolling parent from taking the rest of the gesture while seeking.
            attemptClaimDrag();
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Only ACTION_UP or ACTION_CANCEL reports completed and ends the drag. DOWN and
                // MOVE seek with completed false.
                delegate.seekTo(realProgress, true);
                isBeingDragged = false;
            } else {
                delegate.seekTo(realProgress, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN is not intercepted, so a plain tap still reaches the play button; the start X is
        // stored for the slop test.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            attemptClaimDrag();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only horizontal travel counts; past the slop the gesture moves to this view's
            // onTouchEvent, where the MOVE starts a drag.
            if (Math.abs(ev.getX() - touchDownX) > mScaledTouchSlop) {
                attemptClaimDrag();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void attemptClaimDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childLeft = getPaddingLeft();
        final int childRight = r - l - getPaddingRight();
        final int childTop = getPaddingTop();
        final int childBottom = b - t - getPaddingBottom();

        // 先排列进度条
        int progressBarHeight = progressBar.getMeasuredHeight();
        // Centers the bar vertically within the padded area and stretches it across the full
        // padded width.
        int progressBarTop = childTop + (childBottom - childTop - progressBarHeight) / 2;
        progressBar.layout(childLeft, progressBarTop, childRight, progressBarTop + progressBarHeight);

        // 再排列按钮
        int playBtnTop = childTop + (childBottom - childTop - btnHeight) / 2;
        // Example: padded area from 10 to 490, button 40 wide, progress 0.5 puts the button left
        // edge at 10 + 440 * 0.5 = 230.
        float progress = (float) progressBar.getProgress() / progressBar.getMax();
        int playBtnLeft = (int) (childLeft + (childRight - childLeft - btnWidth) * progress);
        playBtn.layout(playBtnLeft, playBtnTop,
                playBtnLeft + btnWidth, playBtnTop + btnHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first because btnWidth and btnHeight, used by onLayout, come from
        // the measured button.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        btnWidth = playBtn.getMeasuredWidth();
        btnHeight = playBtn.getMeasuredHeight();

        // 根据子控件的大小确定自己的宽高
        if (widthMode != MeasureSpec.EXACTLY) {
            int maxWidth = Math.max(progressBar.getMeasuredWidth(), btnWidth);
            maxWidth += getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, maxWidth);
            } else {
                width = maxWidth;
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int maxHeight = Math.max(progressBar.getMeasuredHeight(), btnHeight);
            maxHeight += getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, maxHeight);
            } else {
                height = maxHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void applyTheme() {
        // Reapplies the themed progress drawable and button background; also called from every
        // constructor.
        getThemePlugin().applyProgressDrawable(progressBar, R.drawable.progress_play);
        getThemePlugin().applyBackgroundDrawable(playBtn, R.drawable.selector_btn_play);
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
