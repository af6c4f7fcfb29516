package app.download;

import android.app.Dialog;
import android.content.Context;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListNamePlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import app.callbacks.SongSelectCallback;

/**
 * What a playlist row of the add-to-playlist dialog needs: the song to add, the dialog to close
 * and the callback to run once the song is added.
 */
public final class AddSongDialogListener implements ListNamePlaylistAdapter.ItemClickListener {

    public final Context context;
    public final Song song;
    public final Dialog dialog;
    public final SongSelectCallback callback;

    /**
     * This only stores the four values; nothing here adds the song or closes the dialog.
     */
    public AddSongDialogListener(Context context, Song song, Dialog dialog, SongSelectCallback callback) {
        this.context = context;
        this.song = song;
        this.dialog = dialog;
        this.callback = callback;
    }
}
