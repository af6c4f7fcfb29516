/*
 * Starts playback when a song row is tapped. It passes the adapter's playbackListener a SongPlayer
 * built from the row's bound position and the list displayed at click time.
 */
package app.ui.listener

import android.view.View
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer

class SongClickListener(
    val holder: SongAdapter.SongViewHolder,
    song: Song,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = holder.adapter.playbackListener
        listener?.onPlayerReady(SongPlayer(position, holder.adapter.displayedSongs))
    }
}
