/*
 * Runs once the VAST video is ready and sets up the controller's playback UI from the player's
 * duration. It reports the duration to viewability tracking, adjusts the skip offset and sets full
 * volume. It prepares a blurred last frame when the existing condition holds, then calibrates the
 * progress bar and radial countdown and marks calibration done.
 */
package app.ads2

import com.mopub.mobileads.VastVideoViewController
import androidx.media2.player.MediaPlayer
import java.util.concurrent.Executor

class VideoPreparedRunnable(
    val videoPosition: MediaPlayer,
    private val controller: VastVideoViewController,
    private val executor: Executor
) : Runnable {

    override fun run() {
        // Passes the duration on unchanged, as reported by the player.
        controller.externalViewabilitySessionManager.onVideoPrepared(videoPosition.duration)
        controller.adjustSkipOffset()

        controller.getMediaPlayer().setPlayerVolume(1.0f)

        // The blurred last frame is prepared only when vastCompanionAdConfig is null and the config has a
        // disk media file URL.
        if (controller.vastCompanionAdConfig == null) {
            val diskMediaFileUrl =
                controller.getVastVideoConfig().getDiskMediaFileUrl()
            if (diskMediaFileUrl != null) {
                controller.prepareBlurredLastVideoFrame(
                    controller.getBlurredLastVideoFrameImageView(),
                    diskMediaFileUrl
                )
            }
        }

        // Narrows the duration to Int for the progress bar; both widgets take the same
        // close-button delay.
        controller.getProgressBarWidget().calibrateAndMakeVisible(
            videoPosition.duration.toInt(),
            controller.getShowCloseButtonDelay()
        )
        controller.getRadialCountdownWidget().calibrateAndMakeVisible(
            controller.getShowCloseButtonDelay()
        )
        // Set last, so the flag turns true only after both widgets are calibrated.
        controller.setCalibrationDone(true)
    }
}
