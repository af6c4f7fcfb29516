/*
 * Starts playback of a favorite song when its row is tapped. The row's fixed position and the
 * adapter's whole song list are wrapped in a SongPlayer and handed to the adapter's favorite
 * listener.
 */
package app.ui.listener;

import android.view.View;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongFavoriteAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

public class FavoriteSongClickListener implements View.OnClickListener {

    public final ListSongFavoriteAdapter.ViewHolder holder;
    public final int position;

    public FavoriteSongClickListener(ListSongFavoriteAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.favoriteListener.onPlayerReady(new SongPlayer(position, holder.adapter.songs));
    }
}
