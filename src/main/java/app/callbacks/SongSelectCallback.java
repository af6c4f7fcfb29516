/*
 * Notifies a listener that one Song was selected, passing that Song along.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public interface SongSelectCallback {
    void onSelect(Song song);
}
