/*
 * Shows lyric text passed in the fragment arguments under the key "lyric". onCreate reads the
 * argument, onCreateView inflates the layout, and onViewCreated renders the text through
 * DialogUtil.toSpanned and logs it. If the argument is missing, the text view keeps its layout
 * default.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.download.DialogUtil
import com.LorbeDor.Mp3LaguDaraAyu.R
import logging.screen.api.ScreenNameProvider
import logging.support.screen.ext.defaultScreenName
import logging.support.screen.ext.logMessage

class LyricFragment : Fragment(), ScreenNameProvider {
    override fun getScreenName(): String {
        return defaultScreenName()
    }
    /**
     * Null when there are no arguments or the "lyric" key is absent.
     */
    private var lyric: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            lyric = it.getString("lyric")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lyric_player, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view exists at this point, so requireView does not throw here.
        lyric?.let { lyrics ->
            val tvLyric = requireView().findViewById<TextView>(R.id.tvLyric)
            // The lyric is shown as spanned text rather than plain text.
            tvLyric.text = DialogUtil.toSpanned(lyrics)
            logMessage("lyric : $lyrics")
        }
    }
}
