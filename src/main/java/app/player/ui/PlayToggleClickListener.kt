/*
 * Handles the play/pause toggle by sending an "action.ACTION_TOGGLE" intent to MusicPlayerService;
 * unlike the next and previous listeners, it shows no interstitial.
 */
package app.player.ui

import android.content.Intent
import android.view.View
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService

class PlayToggleClickListener(private val activity: PlayerNewActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent(activity, MusicPlayerService::class.java)
        intent.action = "action.ACTION_TOGGLE"
        activity.startService(intent)
    }
}
