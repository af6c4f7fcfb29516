/*
 * Seeks the shared ExoPlayer as the user drags the seek bar; touch start and stop do nothing.
 */
package app.player.ui

import android.widget.SeekBar
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService

class SeekBarProgressListener : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Skips programmatic updates; dragging to 25 on a 200000 ms track seeks to 50000 ms.
        if (fromUser) {
            // Progress is a percentage of the track duration
            MusicPlayerService.exoPlayer.seekTo((MusicPlayerService.exoPlayer.duration * progress) / 100)
        }
    }
}
