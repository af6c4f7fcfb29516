/*
 * Removes one song from favorites when its onStart callback fires, then reports the result with a
 * toast. onStart deletes the row by the song's id through FavoriteDao's static database. On
 * success it asks the owner fragment's refresh listener to reload. onStop does nothing.
 */
package app.ui;

import android.widget.Toast;

import app.callbacks.PlayerStateCallback;
import app.db.dao.FavoriteDao;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.SongActionListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public class FavoriteDeleteAction implements PlayerStateCallback {
    public final SongActionListener owner;
    public final Song song;

    public FavoriteDeleteAction(SongActionListener owner, Song song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onStart() {
        // Makes sure the shared favorites DAO exists before using its database
        FavoriteDao.getInstance(owner.fragment.getContext());
        // delete returns the number of rows removed. Since id is the primary key, this is at most
        // 1, and it is 0 when the id was not stored.
        if (FavoriteDao.database.delete("songFavorites", "id = ?", new String[]{song.getId()}) > 0) {
            Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.msg_success_delete_from_favorite,
                    song.getTitle()), Toast.LENGTH_SHORT).show();
            // Only a successful delete triggers a refresh, so a failed attempt leaves the shown
            // list unchanged.
            owner.fragment.refreshListener.refresh();
        } else {
            Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.msg_failed_delete_from_favorite,
                    song.getTitle()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
    }
}
