/*
 * Configures a non-cancelable Anko alert for PlayerNewActivity whose localized OK button marks the
 * lyric guide as shown by writing "hasGuideLyric" as true to "MyPrefs".
 */
package app.player.ui

import android.content.DialogInterface
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity
import org.jetbrains.anko.AlertBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GuideLyricDialogBuilder(private val activity: PlayerNewActivity) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(dialog: AlertBuilder<DialogInterface>) {
        val someActivity = activity
        dialog.isCancelable = false
        // The preference write runs in a GlobalScope coroutine, outside the click handler, and is
        // not tied to the activity's lifecycle.
        dialog.positiveButton(someActivity.getString(R.string.ok), { GlobalScope.launch {
            // Remember that the lyric guide has been shown
            val editor = someActivity.getSharedPreferences("MyPrefs", 0).edit()
            editor.putBoolean("hasGuideLyric", true)
            editor.apply()
        } })
    }
}
