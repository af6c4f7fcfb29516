/*
 * Hands a listener the SongPlayer once it is ready, through one method.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

public interface PlayerCallback {
    void onPlayerReady (SongPlayer songPlayer);
}
