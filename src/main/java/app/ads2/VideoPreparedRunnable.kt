package app.ads2

import com.mopub.mobileads.VastVideoViewController
import e.t.c.b
import java.util.concurrent.Executor

class VideoPreparedRunnable(
    val videoPosition: b,
    private val controller: VastVideoViewController,
    private val executor: Executor
) : Runnable {

    override fun run() {
        controller.l.onVideoPrepared(videoPosition.l())
        controller.adjustSkipOffset()

        controller.getMediaPlayer().l0(1.0f)

        // The blurred last frame is prepared only when controller.i is null and the config has a
        // disk media file URL.
        if (controller.i == null) {
            val diskMediaFileUrl =
                controller.getVastVideoConfig().getDiskMediaFileUrl()
            if (diskMediaFileUrl != null) {
                controller.prepareBlurredLastVideoFrame(
                    controller.getBlurredLastVideoFrameImageView(),
                    diskMediaFileUrl
                )
            }
        }

        // The position is truncated to an Int for the progress bar.
        controller.getProgressBarWidget().calibrateAndMakeVisible(
            videoPosition.l().toInt(),
            controller.getShowCloseButtonDelay()
        )
        controller.getRadialCountdownWidget().calibrateAndMakeVisible(
            controller.getShowCloseButtonDelay()
        )
        // Set last, after both widgets have been calibrated.
        controller.setCalibrationDone(true)
    }
}
