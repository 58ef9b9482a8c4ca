/*
 * Bundles the audio channel count and three audio processing switches with a map from an integer
 * key to VideoConstraint entries. Both constructors copy their arguments into public fields
 * without any checks, so callers can change them afterwards. The map is stored by reference, so
 * later changes to the caller's map show through videoConstraints.
 */
package com.vallenix.android.module.video.data;

import java.util.Map;

/**
 * 描述服务端支持的音视频配置项
 */
public class MediaConfig {

    /**
     * APP拉流类型 YUV视频
     */
    public static final int VIDEO_TYPE_YUV = 0;
    /**
     * APP拉流类型 RGB视频
     */
    public static final int VIDEO_TYPE_RGB = 1;

    /**
     * 服务端支持的视频码率、分辨率等配置
     */
    public static class VideoConstraint {

        /**
         * 摄像头采集的分辨率宽度
         */
        public int width;
        /**
         * 摄像头采集的分辨率高度
         */
        public int height;
        /**
         * 摄像头用于预览的分辨率宽度
         */
        public int previewWidth;
        /**
         * 摄像头用于预览的分辨率高度
         */
        public int previewHeight;
        /**
         * 最大的Qp
         */
        public int maxQp;
        /**
         * 帧率
         */
        public int frameRate;
        /**
         * 码率bps
         */
        public int bitrateBps;
        /**
         * keep ratio裁切模式
         */
        public int resizeMode;
        /**
         * android sdk提供的设备硬编码类型
         */
        public int codeId;

        /**
         * Values are taken as given. Capture and preview sizes need not match, and zero or
         * negative values pass through unchanged.
         */
        public VideoConstraint(int width, int height,
                               int previewWidth, int previewHeight,
                               int maxQp, int frameRate, int bitrateBps, int resizeMode,
                               int codeId) {

            this.width = width;
            this.height = height;
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.maxQp = maxQp;
            this.frameRate = frameRate;
            this.bitrateBps = bitrateBps;
            this.resizeMode = resizeMode;
            this.codeId = codeId;
        }
    }

    /**
     * 音频声道数
     */
    public int channelCount;
    /**
     * 是否开启自动增益音频特效
     */
    public boolean autoGainControl;
    /**
     * 是否开启噪声消除
     */
    public boolean noiseSuppression;
    /**
     * 是否开启回声消除
     */
    public boolean echoCancellation;

    /**
     * 支持的视频配置
     */
    public Map<Integer, VideoConstraint> videoConstraints;

    /**
     * videoConstraints may be null because nothing here guards it, so any lookup by key must check
     * for that first.
     */
    public MediaConfig(int channelCount, boolean autoGainControl, boolean noiseSuppression,
                       boolean echoCancellation, Map<Integer, VideoConstraint> videoConstraints) {
        this.channelCount = channelCount;
        this.autoGainControl = autoGainControl;
        this.noiseSuppression = noiseSuppression;
        this.echoCancellation = echoCancellation;
        this.videoConstraints = videoConstraints;
    }
}
