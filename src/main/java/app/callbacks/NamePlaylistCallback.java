/*
 * Reports a list of NamePlaylist entries on success, or a failure that carries no error detail.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import java.util.ArrayList;

public interface NamePlaylistCallback {
    void onSuccess(ArrayList<NamePlaylist> playlistArrayList);

    void onFailure();
}
