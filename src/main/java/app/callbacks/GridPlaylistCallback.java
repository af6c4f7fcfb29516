/*
 * Reports either a list of GridPlaylist items on success or a bare failure without detail.
 */
package app.callbacks;

import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;

import java.util.ArrayList;

public interface GridPlaylistCallback {
    void onSuccess (ArrayList<GridPlaylist> gridPlaylistArrayList);
    void onFailure();
}
