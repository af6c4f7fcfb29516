/*
 * Loads every favorite song off the main thread and hands the list to a SongListCallback.
 * onPreExecute calls the listener's onFailure before the work starts. doInBackground reads
 * songFavorites, and onPostExecute delivers the list through onSuccess on the main thread.
 */
package app.task;

import android.os.AsyncTask;

import app.util.AppUtils;
import app.callbacks.SongListCallback;
import app.db.dao.FavoriteDao;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FavoriteLoadTask extends AsyncTask<Void, Void, Object> {

    public WeakReference<FavoriteDao> favoriteDbRef;
    public WeakReference<SongListCallback> listenerRef;

    public FavoriteLoadTask(FavoriteDao favoriteDao, SongListCallback listener) {
        favoriteDbRef = new WeakReference<>(favoriteDao);
        listenerRef = new WeakReference<>(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object doInBackground(Void... voids) {
        // Reads through FavoriteDao's static database rather than the referenced DAO, so
        // FavoriteDao.getInstance must already have run. Rows come back sorted by id as text.
        return AppUtils.getSongs(FavoriteDao.database
                .query("songFavorites", null, null, null, null, null, "id ASC"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object object) {
        ArrayList<Song> songs = (ArrayList<Song>) object;
        super.onPostExecute(songs);
        // listenerRef holds the callback weakly, so get() returns null once the listener has been
        // collected.
        listenerRef.get().onSuccess(songs);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listenerRef.get().onFailure();
    }
}
