/*
 * Advances the repeat mode on each tap, saves the new value under "repeat" in "MyPrefs" and sets
 * it on the shared ExoPlayer.
 */
package app.player.ui

import android.view.View
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService

class RepeatClickListener(private val activity: PlayerNewActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val repeatMode: Int
        // Cycle through the repeat modes 0..2
        val nextMode = activity.getSharedPreferences("MyPrefs", 0).getInt("repeat", 2) + 1
        // With no stored value, the default 2 becomes 3 and wraps to 0; a stored 0 gives 1, and 1
        // gives 2.
        if (nextMode > 2) {
            repeatMode = 0
        } else {
            repeatMode = nextMode
        }
        val edit = activity.getSharedPreferences("MyPrefs", 0).edit()
        edit.putInt("repeat", repeatMode)
        edit.apply()
        MusicPlayerService.exoPlayer.repeatMode = repeatMode
    }
}
