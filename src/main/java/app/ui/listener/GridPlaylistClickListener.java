package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.LorbeDor.Mp3LaguDaraAyu.activity.PlaylistSongActivity;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistFragment$PlaylistClickListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;

import e.m.a.h_2;

/**
 * Opens the song list of one grid playlist when its tile is tapped.
 */
public class GridPlaylistClickListener implements View.OnClickListener {

    public final ListGridSongPlaylistAdapter.ViewHolder holder;
    public final GridPlaylist playlist;

    public GridPlaylistClickListener(ListGridSongPlaylistAdapter.ViewHolder holder, GridPlaylist playlist) {
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        // The adapter's play listener must be the playlist fragment's click listener, or this cast
        // throws ClassCastException.
        Fragment fragment = ((PlaylistFragment$PlaylistClickListener) holder.adapter.playListener).this$0;
        Intent intent = new Intent(fragment.f(), PlaylistSongActivity.class);
        intent.putExtra("gridPlaylist", playlist);
        // starts the activity through the fragment's host
        h_2 host = fragment.s;
        // A detached fragment has no host, so the tap fails loudly instead of starting the
        // activity.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        host.o(fragment, intent, -1, null);
    }
}
