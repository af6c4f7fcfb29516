/*
 * Delivers a list of Song objects on success, or a failure without details.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.util.ArrayList;

public interface SongListCallback {
    void onSuccess (ArrayList<Song> songList);
    void onFailure();
}
