/*
 * Lets a listener react to play, remove or share actions on a Song.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public interface SongActionCallback {
    void onPlay(Song song);
    void onRemove(Song song);
    void onShare(Song song);
}
