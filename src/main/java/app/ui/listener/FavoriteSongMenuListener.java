/*
 * Shows the overflow menu for a song in the favorites list, anchored on the row's more icon.
 * Choosing add-to-playlist opens the shared playlist-chooser dialog with a HomeRefreshListener.
 * Choosing remove asks for confirmation and hands the deletion to a FavoriteDeleteAction. Both
 * branches cast the adapter's menu listener to SongActionListener to reach its favorites fragment,
 * so they only work when the adapter was given such a listener.
 */
package app.ui.listener;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongFavoriteAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.FavoriteFragment;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.SongActionListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import app.download.DialogUtil;
import app.ui.FavoriteDeleteAction;
import app.ui.HomeRefreshListener;

public class FavoriteSongMenuListener implements View.OnClickListener {

    public final Song song;
    public final ListSongFavoriteAdapter.ViewHolder holder;

    public FavoriteSongMenuListener(ListSongFavoriteAdapter.ViewHolder holder, Song song) {
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View v) {

        // A new popup is built on every tap from the item view's context, so no menu state carries
        // over between opens.
        PopupMenu menu = new PopupMenu(holder.itemView.getContext(), holder.imgMore);
        menu.inflate(R.menu.menu_adapter_song_favorite);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionAddToPlaylist: {
                        SongActionListener menuListener =
                                (SongActionListener) holder.adapter.menuListener;
                        DialogUtil.showAddToPlaylistDialog(menuListener.fragment.getContext(), song, new HomeRefreshListener(menuListener));
                        break;
                    }
                    case R.id.actionRemoveFromFavorite: {
                        SongActionListener menuListener =
                                (SongActionListener) holder.adapter.menuListener;
                        FavoriteFragment fragment = menuListener.fragment;
                        // The confirm dialog reuses the fragment's own dialog builder and string
                        // resources, so the fragment must be attached for getString to resolve.
                        DialogUtil.showConfirmDialog(fragment.dialogBuilder, fragment.getString(R.string.confirmation),
                                fragment.getString(R.string.msg_delete_playlist, song.getTitle()),
                                new FavoriteDeleteAction(menuListener, song));
                        break;
                    }
                }
                // Returning false reports the item click as not consumed, but the chosen action
                // has already run by then.
                return false;
            }
        });
        menu.show();

    }
}
