/*
 * Adds the song held by the add-to-playlist dialog to the tapped playlist, unless that pair
 * already exists in the songPlaylist table. If the pair exists, it shows a toast and leaves the
 * dialog open. A successful insert closes the dialog and reports the song to the dialog's
 * callback. A failed insert only shows a toast.
 */
package app.ui.listener;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListNamePlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import app.db.dao.SongPlaylistDao;
import app.download.AddSongDialogListener;

public class NamePlaylistAddClickListener implements View.OnClickListener {

    public final ListNamePlaylistAdapter.ViewHolder holder;
    public final NamePlaylist playlist;

    public NamePlaylistAddClickListener(ListNamePlaylistAdapter.ViewHolder holder, NamePlaylist playlist) {
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        AddSongDialogListener listener = (AddSongDialogListener) holder.adapter.listener;
        // makes sure the database is open before querying it directly
        SongPlaylistDao.getInstance(listener.context);
        String playlistId = playlist.getId();
        String songId = listener.song.getId();
        Cursor cursor = SongPlaylistDao.database.rawQuery("Select idPlaylist, idSong from songPlaylist Where idPlaylist = ? AND idSong = ?",
                new String[]{playlistId, songId});
        // Any matching row counts as a duplicate. The cursor is closed as soon as the count is
        // read, before any branch runs.
        boolean alreadyAdded = cursor.getCount() > 0;
        cursor.close();
        if (alreadyAdded) {
            Toast.makeText(listener.context, listener.song.getTitle() + " is ready in " + playlist.getName(), Toast.LENGTH_SHORT).show();
        } else if (SongPlaylistDao.getInstance(listener.context).insertSongIntoPlaylist(listener.song, playlist.getId()) > 0L) {
            Toast.makeText(listener.context, "Success add to playlist", Toast.LENGTH_SHORT).show();
            listener.dialog.dismiss();
            listener.callback.onSelect(listener.song);
        } else {
            Toast.makeText(listener.context, "Failed add to playlist", Toast.LENGTH_SHORT).show();
        }
    }
}
