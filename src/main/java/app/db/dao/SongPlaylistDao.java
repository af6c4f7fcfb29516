/*
 * Adds songs to playlists by writing rows into songPlaylist. Like the other DAOs, it is built
 * lazily as one shared instance whose constructor opens a writable database into a static field.
 * GridPlaylistLoadTask reads that field directly, so an instance must exist before the task runs.
 */
package app.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.AppDbHelper;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public class SongPlaylistDao {
    public static AppDbHelper dbHelper;
    public static SQLiteDatabase database;
    public static SongPlaylistDao instance;

    public SongPlaylistDao(Context context){
        dbHelper = new AppDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static SongPlaylistDao getInstance(Context context){
        if (null == instance){
            synchronized (SQLiteOpenHelper.class) {
                if (null == instance) {
                    instance = new SongPlaylistDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each call adds a new row with its own generated id, so adding the same song to the same
     * playlist twice gives two rows. idPlaylist is stored as text and later matched by the same
     * string.
     */
    public long insertSongIntoPlaylist(Song song, String idPlaylist){
        ContentValues values = new ContentValues();

        values.put("idSong", song.getId());
        values.put("idPlaylist", idPlaylist);
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("image", song.getImg());
        values.put("url", song.getUrl());

        // Returns the new row id, or -1 if the insert fails, for example when a NOT NULL column
        // gets null.
        long id = database.insert("songPlaylist", null, values);
        return id;
    }

}
