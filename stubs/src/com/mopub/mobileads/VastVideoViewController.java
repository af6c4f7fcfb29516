// Stand-in for com.mopub.mobileads.VastVideoViewController (MoPub SDK 5.x): the video player, widgets and state that
// app/ads2/VideoPreparedRunnable reads and sets.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.ImageView;
import androidx.media2.player.MediaPlayer;
import com.mopub.common.ExternalViewabilitySessionManager;

/**
 * Holds the player, widgets and close-button delay that video-ad code reads, and plays nothing
 * itself; prepareBlurredLastVideoFrame only records the file URL in blurredFrameSource, unlike
 * MoPub, which extracts and blurs the video's last frame in a background task.
 */
public class VastVideoViewController {
    private static final int MAX_VIDEO_DURATION_FOR_CLOSE_BUTTON = 16 * 1000;

    public final ExternalViewabilitySessionManager externalViewabilitySessionManager =
            new ExternalViewabilitySessionManager();
    public VastCompanionAdConfig vastCompanionAdConfig;
    private final VastVideoConfig mVastVideoConfig;
    private final MediaPlayer mMediaPlayer;
    private final ImageView mBlurredLastVideoFrameImageView;
    private final VastVideoProgressBarWidget mProgressBarWidget;
    private final RadialCountdownWidget mRadialCountdownWidget;
    private int mShowCloseButtonDelay = 5 * 1000;
    public boolean calibrationDone;
    /** The video file the blurred last frame was last asked from. */
    public String blurredFrameSource;

    public VastVideoViewController(Context context, VastVideoConfig vastVideoConfig) {
        mVastVideoConfig = vastVideoConfig;
        mMediaPlayer = new MediaPlayer(context);
        mBlurredLastVideoFrameImageView = new ImageView(context);
        mProgressBarWidget = new VastVideoProgressBarWidget(context);
        mRadialCountdownWidget = new RadialCountdownWidget(context);
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public VastVideoConfig getVastVideoConfig() {
        return mVastVideoConfig;
    }

    public ImageView getBlurredLastVideoFrameImageView() {
        return mBlurredLastVideoFrameImageView;
    }

    public VastVideoProgressBarWidget getProgressBarWidget() {
        return mProgressBarWidget;
    }

    public RadialCountdownWidget getRadialCountdownWidget() {
        return mRadialCountdownWidget;
    }

    public int getShowCloseButtonDelay() {
        return mShowCloseButtonDelay;
    }

    /** A video shorter than the longest close-button delay may be closed once it has played through. */
    public void adjustSkipOffset() {
        long videoDuration = mMediaPlayer.getDuration();
        if (videoDuration >= 0 && videoDuration < MAX_VIDEO_DURATION_FOR_CLOSE_BUTTON) {
            mShowCloseButtonDelay = (int) videoDuration;
        }
    }

    public void prepareBlurredLastVideoFrame(ImageView blurredLastVideoFrameImageView, String diskMediaFileUrl) {
        blurredFrameSource = diskMediaFileUrl;
    }

    public void setCalibrationDone(boolean calibrationDone) {
        this.calibrationDone = calibrationDone;
    }
}
