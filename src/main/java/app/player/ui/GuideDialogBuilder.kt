package app.player.ui

import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity
import k.b.a.a

class GuideDialogBuilder(private val activity: HomeActivity) : (a) -> Unit {

    override fun invoke(dialog: a) {
        val someActivity = activity
        dialog.b("OK", {
            // Remember that the audio guide has been shown
            val editor = someActivity.getSharedPreferences("MyPrefs", 0).edit()
            editor.putBoolean("hasGuideAudio", true)
            editor.apply()
        })
        // Passing false here means the dialog cannot be dismissed except through the OK button.
        dialog.a(false)
    }
}
