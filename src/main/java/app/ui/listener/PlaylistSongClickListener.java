/*
 * Starts playback from a tapped song in a playlist's song list. A SongPlayer built from the row's
 * position and the adapter's songs goes to the adapter's play listener.
 */
package app.ui.listener;

import android.view.View;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongPlaylistAdaper;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

public class PlaylistSongClickListener implements View.OnClickListener {

    public final ListSongPlaylistAdaper.ViewHolder holder;
    public final int position;

    public PlaylistSongClickListener(ListSongPlaylistAdaper.ViewHolder holder,
                                     int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        holder.adapter.playListener.onPlayerReady(new SongPlayer(position, holder.adapter.songs));
    }

}
