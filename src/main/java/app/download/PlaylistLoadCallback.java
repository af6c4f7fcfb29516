package app.download;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListNamePlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import app.callbacks.NamePlaylistCallback;

import java.util.ArrayList;

/**
 * Fills the add-to-playlist dialog's list; with no playlist yet, the inline name form shows
 * instead of the create button.
 */
public final class PlaylistLoadCallback implements NamePlaylistCallback {

    public final ListNamePlaylistAdapter adapter;
    public final AppCompatButton btnCreate;
    public final LinearLayout llAddPlaylist;

    public PlaylistLoadCallback(ListNamePlaylistAdapter adapter, AppCompatButton btnCreate, LinearLayout llAddPlaylist) {
        this.adapter = adapter;
        this.btnCreate = btnCreate;
        this.llAddPlaylist = llAddPlaylist;
    }

    @Override
    public void onSuccess(ArrayList<NamePlaylist> playlists) {
        // The adapter takes this very list as its list.
        adapter.playlists = playlists;
        adapter.notifyDataSetChanged();
        // Exactly one of the two is visible: the inline form when there are no playlists, the
        // create button otherwise.
        boolean empty = playlists.isEmpty();
        llAddPlaylist.setVisibility(empty ? View.VISIBLE : View.GONE);
        btnCreate.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure() {
        // Called before loading starts; the dialog has no loading state to show.
    }
}
