/*
 * Static helpers. One walks a Context's wrapper chain to find its Activity. The other two turn
 * database cursors into playlist and song lists by reading named columns row by row.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.util.Log;

import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.util.ArrayList;

public final class AppUtils {

    /**
     * Unwraps ContextWrappers recursively through getBaseContext until it reaches an Activity. It
     * returns null for null, for a context that is not a wrapper, or when a base context is null.
     * For example, a wrapper around a wrapper around an Activity resolves in three calls.
     */
    public static final Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
            if (contextWrapper != null) {
                Context baseContext = contextWrapper.getBaseContext();
                if (baseContext != null) {
                    return getActivity(baseContext);
                }
            }
        }
        return null;
    }

    public static ArrayList<NamePlaylist> getPlaylists(Cursor cursor) {

        ArrayList<NamePlaylist> playlist = new ArrayList<>();
        // Reads from the cursor's current position onward, so a fresh cursor yields every row. Any
        // exception, such as a missing id or name column, stops the loop and returns the rows read
        // so far.
        try {
            while(cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));

                Log.e("name", id);
                NamePlaylist namePlaylist = new NamePlaylist(id, name);
                playlist.add(namePlaylist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playlist;
    }

    public static ArrayList<Song> getSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();

        // Follows the same pattern: each row needs id, title, artist, image and url columns,
        // otherwise getColumnIndexOrThrow throws and the partial list is returned. The cursor is
        // left open for the caller.
        try {

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));

                Song song = new Song(id, title, artist, image, url);
                songs.add(song);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return songs;
    }

}
