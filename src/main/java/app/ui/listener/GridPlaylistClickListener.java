package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.LorbeDor.Mp3LaguDaraAyu.activity.PlaylistSongActivity;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistClickListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;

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
        // The adapter's click listener must be the playlist fragment's click listener, or this cast
        // throws ClassCastException.
        Fragment fragment = ((PlaylistClickListener) holder.adapter.clickListener).fragment;
        Intent intent = new Intent(fragment.getActivity(), PlaylistSongActivity.class);
        intent.putExtra("gridPlaylist", playlist);
        // starts the activity through the fragment's host
        // A detached fragment has no host, so the tap fails loudly instead of starting the
        // activity.
        fragment.startActivity(intent);
    }
}
