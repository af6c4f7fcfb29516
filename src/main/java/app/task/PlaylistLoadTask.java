/*
 * Reads the saved playlists off the main thread and returns them to a NamePlaylistCallback.
 * onPreExecute first calls the listener's onFailure. doInBackground turns PlaylistDao's id-ordered
 * cursor into NamePlaylist objects through AppUtils, and onPostExecute passes that list to
 * onSuccess on the main thread.
 */
package app.task;

import android.os.AsyncTask;

import app.util.AppUtils;
import app.callbacks.NamePlaylistCallback;
import app.db.dao.PlaylistDao;

import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PlaylistLoadTask extends AsyncTask<Void, Void, Object> {

    public WeakReference<NamePlaylistCallback> listenerRef;
    public WeakReference<PlaylistDao> playlistDbRef;

    public PlaylistLoadTask(NamePlaylistCallback listener, PlaylistDao playlistDao) {
        listenerRef = new WeakReference<>(listener);
        playlistDbRef = new WeakReference<>(playlistDao);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object doInBackground(Void... voids) {
        // The DAO is held weakly, so get() returns null if nothing else still references it.
        return AppUtils.getPlaylists(playlistDbRef.get().queryPlaylists());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object object) {
        ArrayList<NamePlaylist> songs = (ArrayList<NamePlaylist>) object;
        super.onPostExecute(songs);
        // The listener is also held weakly and is read only now, after the background work has
        // finished.
        listenerRef.get().onSuccess(songs);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listenerRef.get().onFailure();
    }
}
