/*
 * Opens the per-song popup menu in a playlist's song list, anchored on the row's more icon. It
 * routes the two menu items to the adapter's menu listener with the row's song.
 */
package app.ui.listener;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongPlaylistAdaper;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public class PlaylistSongMenuListener implements View.OnClickListener {

    public final Song song;
    public final ListSongPlaylistAdaper.ViewHolder holder;

    public PlaylistSongMenuListener(ListSongPlaylistAdaper.ViewHolder holder, Song song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        PopupMenu menu = new PopupMenu(holder.itemView.getContext(), holder.imgMore);
        menu.inflate(R.menu.menu_adapter_song_playlist);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // The add-to-favorites item goes to the listener's onPlay and the remove item
                    // goes to onRemove. Any other id does nothing.
                    case R.id.actionAddToFavorites:
                        holder.adapter.menuListener.onPlay(song);
                        break;
                    case R.id.actionRemoveFromPlaylist:
                        holder.adapter.menuListener.onRemove(song);
                        break;
                }
                // Returns false, reporting the click as not consumed.
                return false;
            }
        });
        menu.show();
    }
}
