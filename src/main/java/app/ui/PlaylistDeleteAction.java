/*
 * Deletes one playlist when its onStart callback fires and tells the user whether it worked.
 * onStart ensures PlaylistDao exists, removes the namePlaylist row by id through the DAO's static
 * database, and on success asks the owner fragment's presenter to refresh. onStop does nothing.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import app.callbacks.PlayerStateCallback;
import app.db.dao.PlaylistDao;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

public class PlaylistDeleteAction implements PlayerStateCallback {
    public final PlaylistListener owner;
    public final NamePlaylist playlist;

    public PlaylistDeleteAction(PlaylistListener owner, NamePlaylist playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public void onStart() {
        // Makes sure the shared playlist DAO exists before using its database
        PlaylistDao.getInstance(owner.fragment.getContext());
        Log.d("Delete id ", playlist.getId());
        // delete returns the number of rows removed. This is at most 1 for the primary key, and 0
        // when the id is no longer stored.
        if (PlaylistDao.database.delete("namePlaylist", "id = ?", new String[]{playlist.getId()}) > 0) {
            Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.success_delete_playlist,
                    playlist.getName()), Toast.LENGTH_SHORT).show();
            // The presenter refreshes only after an actual deletion.
            owner.fragment.presenter.onRefresh();
        } else {
            Toast.makeText(owner.fragment.getContext(), owner.fragment.getString(R.string.failed_delete_playlist,
                    playlist.getName()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {

    }
}
