/*
 * Offers play and remove actions on one Song, with no share action.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public interface SongOptionCallback {
    void onPlay(Song song);
    void onRemove(Song song);
}
