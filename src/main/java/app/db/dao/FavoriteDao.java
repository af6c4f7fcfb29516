/*
 * Stores songs in the songFavorites table and checks whether a song id is already there.
 * getInstance builds one shared instance lazily. Its constructor opens a writable database and
 * keeps it in a static field. FavoriteLoadTask and FavoriteDeleteAction read that field directly,
 * so getInstance must have run before they use it.
 */
package app.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.AppDbHelper;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

public class FavoriteDao {
    /**
     * These fields are static, so every construction replaces the helper and database that all
     * callers of FavoriteDao.database see.
     */
    public static AppDbHelper dbHelper;
    public static SQLiteDatabase database;
    public static FavoriteDao instance;

    public FavoriteDao(Context context){
        dbHelper = new AppDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static FavoriteDao getInstance(Context context){
        if (null == instance){
            // The lock is the same class object that PlaylistDao and SongPlaylistDao lock on. A
            // caller that waited on the lock finds the instance already set and builds no second
            // one.
            synchronized (SQLiteOpenHelper.class) {
                if (null == instance) {
                    instance = new FavoriteDao(context);
                }
            }
        }
        return instance;
    }

    public long insertFavorite(Song song){
        ContentValues values = new ContentValues();
        values.put("id", song.getId());
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("image", song.getImg());
        values.put("url", song.getUrl());

        // Returns the new rowid, or -1 on error, such as a duplicate id breaking the primary key.
        // Callers treat any value above 0 as success.
        long id = database.insert("songFavorites", null, values);
        return id;
    }

    public boolean isFavorite(String id) {
        Cursor cursorF = database.query("songFavorites", null, "id = ?", new String[]{id}, null,
                null, null, null);
        // Only the row count matters, so all columns are fetched and the cursor is closed at once.
        boolean isFavorite = cursorF.getCount() > 0;
        cursorF.close();
        return isFavorite;
    }
}
