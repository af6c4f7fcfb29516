/*
 * Replaces the add-to-playlist dialog with a new name-entry dialog. The new dialog is built from
 * dialog_add_playlist. Its add button creates the playlist and adds the song, using the same song
 * and callback, and its close icon only dismisses it.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import app.callbacks.SongSelectCallback;

/**
 * "Create new" in the add-to-playlist dialog: swaps it for the name dialog, which creates the
 * playlist and adds the song to it.
 */
public final class PlaylistCreateListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Context context;
    public final Song song;
    public final SongSelectCallback callback;

    public PlaylistCreateListener(Dialog dialog, Context context, Song song, SongSelectCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.song = song;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The list dialog closes first, so the two dialogs are never on screen together.
        dialog.dismiss();
        Dialog nameDialog = new Dialog(context);
        nameDialog.setContentView(R.layout.dialog_add_playlist);
        EditText edtPlaylistName = nameDialog.findViewById(R.id.edt_playlist_name);
        AppCompatButton btnAdd = nameDialog.findViewById(R.id.btnAdd);
        ImageView imgClose = nameDialog.findViewById(R.id.img_close);
        // The name dialog is passed in here, so a successful add dismisses the name dialog and not
        // the list dialog already closed above.
        btnAdd.setOnClickListener(new AddPlaylistNameListener(edtPlaylistName, context, song, nameDialog, callback));
        imgClose.setOnClickListener(new DismissClickListener(nameDialog));
        nameDialog.show();
    }
}
