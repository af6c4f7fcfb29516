/*
 * Builds one GridPlaylist per saved playlist off the main thread, pairing each playlist with its
 * songs. doInBackground walks the playlists from PlaylistDao and runs one songPlaylist query for
 * each. onPostExecute then passes the list to the GridPlaylistCallback, and onPreExecute calls
 * onFailure before the work begins. Both DAOs must have been created first, because the song query
 * uses SongPlaylistDao's static database.
 */
package app.task;

import android.os.AsyncTask;

import app.util.AppUtils;
import app.callbacks.GridPlaylistCallback;
import app.db.dao.PlaylistDao;
import app.db.dao.SongPlaylistDao;

import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GridPlaylistLoadTask extends AsyncTask<Void, Void, Object> {

    public WeakReference<GridPlaylistCallback> listenerRef;
    public WeakReference<PlaylistDao> playlistDbRef;
    public WeakReference<SongPlaylistDao> songDbRef;

    public GridPlaylistLoadTask(GridPlaylistCallback listener, PlaylistDao playlistDao,
                                SongPlaylistDao songPlaylistDao) {
        listenerRef = new WeakReference<GridPlaylistCallback>(listener);
        playlistDbRef = new WeakReference<PlaylistDao>(playlistDao);
        songDbRef = new WeakReference<SongPlaylistDao>(songPlaylistDao);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object doInBackground(Void... voids) {

        ArrayList<GridPlaylist> gridPlaylist = new ArrayList<>();

        // There is one song query per playlist, so n playlists cost n + 1 database reads.
        for (NamePlaylist namePlaylist : AppUtils.getPlaylists(playlistDbRef.get().queryPlaylists())) {
            // Aliasing idSong as id gives these rows the same column names as songFavorites rows,
            // which go through the same AppUtils.getSongs. For example, a playlist with id "3"
            // matches only rows whose idPlaylist is "3".
            ArrayList<Song> songArrayList = AppUtils.getSongs(SongPlaylistDao.database.query("songPlaylist", new String[]{"idSong AS id", "title", "artist", "image", "url"},
                    "idPlaylist = ?", new String[]{namePlaylist.getId()}, null, null, null, null));
            // Every playlist is added, even when its query matched no rows.
            gridPlaylist.add(new GridPlaylist(namePlaylist, songArrayList));
        }

        return gridPlaylist;
    }

    @Override
    public void onPostExecute(Object object) {
        ArrayList<GridPlaylist> songs = (ArrayList<GridPlaylist>) object;
        super.onPostExecute(songs);
        listenerRef.get().onSuccess(songs);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listenerRef.get().onFailure();
    }
}
