package app.player.ui

import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity
import k.b.a.a
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GuideLyricDialogBuilder(private val activity: PlayerNewActivity) : (a) -> Unit {

    override fun invoke(dialog: a) {
        val someActivity = activity
        // The dialog cannot be dismissed except through the OK button.
        dialog.a(false)
        // The preference write runs in GlobalScope, so it is not cancelled if the activity closes.
        dialog.b(someActivity.getString(R.string.ok), { GlobalScope.launch {
            // Remember that the lyric guide has been shown
            val editor = someActivity.getSharedPreferences("MyPrefs", 0).edit()
            editor.putBoolean("hasGuideLyric", true)
            editor.apply()
        } })
    }
}
