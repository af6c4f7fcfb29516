package app.player.ui

import android.view.View
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService

class PlayPauseClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        // Flips the playing state using the current value from getPlayWhenReady().
        if (MusicPlayerService.exoPlayer.playWhenReady) {
            MusicPlayerService.exoPlayer.playWhenReady = false
        } else {
            MusicPlayerService.exoPlayer.playWhenReady = true
        }
    }
}
