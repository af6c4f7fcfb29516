/*
 * Configures an Anko alert for HomeActivity so that tapping OK stores "hasGuideAudio" as true in
 * the "MyPrefs" preferences, written asynchronously by apply().
 */
package app.player.ui

import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity
import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

class GuideDialogBuilder(private val activity: HomeActivity) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(dialog: AlertBuilder<DialogInterface>) {
        val someActivity = activity
        dialog.positiveButton("OK", {
            // Remember that the audio guide has been shown
            val editor = someActivity.getSharedPreferences("MyPrefs", 0).edit()
            editor.putBoolean("hasGuideAudio", true)
            editor.apply()
        })
        // Back presses and outside taps won't dismiss it, so the user has to press OK.
        dialog.isCancelable = false
    }
}
