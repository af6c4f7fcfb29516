package app.player.ui

import android.view.View
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService

class PlayPauseClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        // Flips the playing state using the current value from A().
        if (MusicPlayerService.exoPlayer.A()) {
            MusicPlayerService.exoPlayer.m(false)
        } else {
            MusicPlayerService.exoPlayer.m(true)
        }
    }
}
