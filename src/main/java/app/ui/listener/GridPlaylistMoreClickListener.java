/*
 * Shows the overflow menu for a playlist tile in the grid and carries out edit or delete on the
 * playlist's name entry. Edit builds a dialog from the add-playlist layout, relabels it for
 * editing and pre-fills the current name, then lets EditPlaylistClickListener apply the change
 * together with a PlaylistRefreshListener. Delete asks for confirmation through the fragment's
 * dialog builder and passes the work to a PlaylistDeleteAction. Both branches cast the adapter's
 * menu listener to PlaylistListener to reach the playlist fragment.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistFragment;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import app.download.DismissClickListener;
import app.download.DialogUtil;
import app.download.EditPlaylistClickListener;
import app.ui.PlaylistDeleteAction;
import app.ui.PlaylistRefreshListener;

public class GridPlaylistMoreClickListener implements View.OnClickListener {

    public final ListGridSongPlaylistAdapter.ViewHolder holder;
    public final GridPlaylist playlist;

    public GridPlaylistMoreClickListener(ListGridSongPlaylistAdapter.ViewHolder holder, GridPlaylist playlist) {
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {

        PopupMenu menu = new PopupMenu(holder.itemView.getContext(), holder.imgBtnMore);
        menu.inflate(R.menu.menu_item_grid_playlist);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.actionEdit: {
                        // Each branch reads the NamePlaylist at click time from the GridPlaylist
                        // held since construction.
                        NamePlaylist namePlaylist = playlist.getNamePlaylist();
                        PlaylistListener menuListener =
                                (PlaylistListener) holder.adapter.menuListener;
                        Context context = menuListener.fragment.getContext();
                        // Wraps the same menu listener and goes to the edit click handler along
                        // with the name field, context, playlist and dialog.
                        PlaylistRefreshListener refreshListener = new PlaylistRefreshListener(menuListener);
                        Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialog_add_playlist);
                        // The views are looked up only after setContentView has installed the
                        // layout. The add button is cast to AppCompatButton, so the layout must
                        // inflate that type there.
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                        EditText edtPlaylistName = (EditText) dialog.findViewById(R.id.edt_playlist_name);
                        Button btnAdd = (AppCompatButton) dialog.findViewById(R.id.btnAdd);
                        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
                        // The same layout serves playlist creation, so the title, field text and
                        // button label are overwritten here to turn it into an edit form.
                        tvTitle.setText("Edit Playlist");
                        edtPlaylistName.setText(namePlaylist.getName());
                        btnAdd.setText("Edit");
                        btnAdd.setOnClickListener(new EditPlaylistClickListener(edtPlaylistName, context, namePlaylist, dialog, refreshListener));
                        // The close icon only dismisses the dialog and leaves the playlist
                        // unchanged.
                        imgClose.setOnClickListener(new DismissClickListener(dialog));
                        dialog.show();
                        break;
                    }
                    case R.id.actionDelete: {
                        NamePlaylist namePlaylist = playlist.getNamePlaylist();
                        PlaylistListener menuListener =
                                (PlaylistListener) holder.adapter.menuListener;
                        PlaylistFragment fragment = menuListener.fragment;
                        // The prompt formats the playlist's name into the delete message. Nothing
                        // is removed until the user confirms.
                        DialogUtil.showConfirmDialog(fragment.dialogBuilder, fragment.getString(R.string.confirmation),
                                fragment.getString(R.string.msg_delete_playlist, namePlaylist.getName()),
                                new PlaylistDeleteAction(menuListener, namePlaylist));
                        break;
                    }
                }

                return false;
            }
        });

        menu.show();
    }
}
