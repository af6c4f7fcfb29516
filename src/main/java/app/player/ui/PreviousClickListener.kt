/*
 * Handles the previous-track button by starting MusicPlayerService with "action.ACTION_PREVIOUS",
 * then showing an interstitial, the same way NextClickListener does.
 */
package app.player.ui

import android.content.Intent
import android.view.View
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService

class PreviousClickListener(private val activity: PlayerNewActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val playerNewActivity = activity
        val intent = Intent(activity, MusicPlayerService::class.java)
        intent.action = "action.ACTION_PREVIOUS"
        playerNewActivity.startService(intent)
        // The ad follows every tap, after the intent is sent.
        activity.ads.value.showInterstitial()
    }
}
