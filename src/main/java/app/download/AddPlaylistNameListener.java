/*
 * Adds the given song to a new playlist named from the text field. The name is trimmed and
 * inserted as a new playlist row. The playlist's new id is then used to add the song to it through
 * SongPlaylistDao. The dialog is dismissed and the callback runs only when both writes succeed;
 * otherwise only a failure toast shows, and the dialog stays open for another try.
 */
package app.download;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import app.callbacks.SongSelectCallback;
import app.db.dao.PlaylistDao;
import app.db.dao.SongPlaylistDao;

/**
 * Creates a playlist with the typed name and adds the song to it.
 */
public final class AddPlaylistNameListener implements View.OnClickListener {

    public final EditText edtPlaylistName;
    public final Context context;
    public final Song song;
    public final Dialog dialog;
    public final SongSelectCallback callback;

    public AddPlaylistNameListener(EditText edtPlaylistName, Context context, Song song, Dialog dialog, SongSelectCallback callback) {
        this.edtPlaylistName = edtPlaylistName;
        this.context = context;
        this.song = song;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String name = edtPlaylistName.getText().toString().trim();
        // makes sure the database is open before writing to it directly
        PlaylistDao.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("name", name);
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written,
        // so a positive id means the playlist exists.
        long idPlaylist = PlaylistDao.database.insert("namePlaylist", null, values);
        // The song insert is tried only after a positive playlist id, because of the
        // short-circuit. Its playlist key is the id as text, for example 7 becomes "7".
        if (idPlaylist > 0L && SongPlaylistDao.getInstance(context).insertSongIntoPlaylist(song, String.valueOf(idPlaylist)) > 0L) {
            Toast.makeText(context, "Success add to playlist", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            callback.onSelect(song);
        } else {
            Toast.makeText(context, "Failed add to playlist", Toast.LENGTH_SHORT).show();
        }
    }
}
