/*
 * Handles a song selection by asking the owning fragment's presenter to refresh, ignoring which
 * song was chosen.
 */
package app.ui;

import app.callbacks.SongSelectCallback;

import com.LorbeDor.Mp3LaguDaraAyu.fragment.SongActionListener;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public class HomeRefreshListener implements SongSelectCallback {
    public final SongActionListener owner;
    public HomeRefreshListener(SongActionListener owner) {
        this.owner = owner;
    }
    @Override
    public void onSelect(Song song) {
        owner.fragment.presenter.onRefresh();
    }
}
