/*
 * Handles a song selection by asking the owning fragment's presenter to refresh, ignoring which
 * song was chosen.
 */
package app.ui;

import app.callbacks.SongSelectCallback;

import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public class PlaylistRefreshListener implements SongSelectCallback {
    public final PlaylistListener owner;

    public PlaylistRefreshListener(PlaylistListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(Song song) {
        owner.fragment.presenter.onRefresh();
    }
}
