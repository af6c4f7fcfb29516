package app.download;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import app.callbacks.SongSelectCallback;
import app.db.dao.PlaylistDao;

/**
 * Renames one playlist to the typed name, then reloads the playlists through the callback.
 */
public final class EditPlaylistClickListener implements View.OnClickListener {

    public final EditText edtPlaylistName;
    public final Context context;
    public final NamePlaylist playlist;
    public final Dialog dialog;
    public final SongSelectCallback callback;

    public EditPlaylistClickListener(EditText edtPlaylistName, Context context, NamePlaylist playlist, Dialog dialog, SongSelectCallback callback) {
        this.edtPlaylistName = edtPlaylistName;
        this.context = context;
        this.playlist = playlist;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only the ends are trimmed; an empty result is still written as the name.
        String name = edtPlaylistName.getText().toString().trim();
        // makes sure the database is open before writing to it directly
        PlaylistDao.getInstance(context);
        ContentValues values = new ContentValues();
        values.put("name", name);
        // update gives the number of rows changed. 0, when no playlist has this id, shows as a
        // failure.
        if (PlaylistDao.database.update("namePlaylist", values, "id = ?", new String[]{playlist.getId()}) > 0) {
            Toast.makeText(context, "Success edit playlist", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            // No song is involved in a rename; the callback only reloads the playlists.
            callback.onSelect(null);
        } else {
            Toast.makeText(context, "Failed edit playlist", Toast.LENGTH_SHORT).show();
        }
    }
}
