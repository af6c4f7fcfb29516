/*
 * Scans the device media store for music files off the main thread and returns them as Song
 * objects. The task holds the Context and the SongListCallback weakly. onPreExecute calls
 * onFailure, doInBackground queries the external audio table and builds one Song per row, and
 * onPostExecute hands the list to onSuccess. Any exception during the scan is logged, and the
 * songs read so far are still returned.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.callbacks.SongListCallback;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SongLoadTask extends AsyncTask<Void, Void, Object> {

    public WeakReference<Context> contextRef;
    public WeakReference<SongListCallback> listenerRef;

    public SongLoadTask(Context context, SongListCallback listener) {
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object doInBackground(Void... voids) {

        // Only entries flagged as music (IS_MUSIC non-zero) are read, sorted by title. The
        // projection order fixes the column indexes 0 to 4 used below. A null cursor makes
        // moveToNext throw, and the catch below absorbs that.
        Cursor cursor = contextRef.get().getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA},
                        MediaStore.Audio.Media.IS_MUSIC + "!=0", null,
                        MediaStore.Audio.Media.TITLE + " ASC");
        // The list is filled row by row, so it keeps whatever was read before any failure.
        ArrayList<Song> songArrayList = new ArrayList<>();

        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String albumId = cursor.getString(3);
                String img = Uri.withAppendedPath(Uri.parse("content://media/external/audio/albumart"), albumId
                ).toString();
                String url = Uri.parse("file:///" + cursor.getString(4)).toString();

                songArrayList.add(new Song(id, title, artist, img, url));
            }
        } catch (Exception e) {
            // The exception is only printed, and scanning stops at the failing row.
            e.printStackTrace();
        }
        // A missing media store gives no cursor to close.
        if (cursor != null) cursor.close();

        // An empty list comes back when no music matched or the query failed before the first row.
        return songArrayList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object object) {
        ArrayList<Song> songs = (ArrayList<Song>) object;
        super.onPostExecute(songs);
        listenerRef.get().onSuccess(songs);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listenerRef.get().onFailure();
    }
}
