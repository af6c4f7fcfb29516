/*
 * Shows a song's title, artist and optionally its image from a Song parcelable passed under the
 * key "Song". onCreate reads the argument, onCreateView inflates the layout, and onViewCreated
 * binds the song into the views. Without a song, the views keep their layout defaults.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AppConfig
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song
import com.mikhaellopez.circularimageview.CircularImageView

class ThumbnailFragment : Fragment() {
    /**
     * Null when there are no arguments or the "Song" entry is absent.
     */
    private var song: Song? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            song = it.getParcelable("Song")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_thumbnail_player, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        song?.let { mSong ->
            bindSong(mSong)
        }
    }
    /**
     * Called only from onViewCreated, after the view exists, so requireView does not throw here.
     */
    private fun bindSong(song: Song) {
        requireView().findViewById<TextView>(R.id.tvTitle).text = song.title
        requireView().findViewById<TextView>(R.id.tvArtist).text = song.artist
        // The image view is filled only when AppConfig.showSongImage is true; otherwise it keeps
        // its layout content.
        if(AppConfig.showSongImage) requireView().findViewById<CircularImageView>(R.id.imgSong).loadImageFromUrl(song.img)
    }
}
