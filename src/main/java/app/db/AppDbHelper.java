/*
 * Defines the SQLite schema for the song database and lets Android create or rebuild it. The four
 * CREATE statements are built with String.format when the class loads. onCreate runs them on a
 * fresh database, and onUpgrade drops every table before recreating it, so all stored songs and
 * playlists are lost whenever DB_VERSION rises. Each DAO builds its own helper with this same name
 * and version.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDbHelper extends SQLiteOpenHelper {
    public static String DB_NAME = "dbSongApp.db";
    public static int DB_VERSION = 1;

    /**
     * songOffline keys rows by an INTEGER id, while songFavorites on the next line uses a TEXT id,
     * which matches the string ids passed to FavoriteDao.isFavorite.
     */
    public static final String CREATE_SONG_OFFLINE_TABLE = String.format("CREATE TABLE %s(%s INTEGER NOT NULL PRIMARY KEY, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL)","songOffline", "id", "title", "artist", "image","url");
    public static final String CREATE_SONG_FAVORITES_TABLE = String.format("CREATE TABLE %s(%s TEXT NOT NULL PRIMARY KEY, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL)","songFavorites", "id", "title", "artist", "image","url");
    /**
     * AUTOINCREMENT means SQLite never reuses the id of a deleted playlist.
     */
    public static final String CREATE_NAME_PLAYLIST_TABLE = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL)", "namePlaylist", "id", "name");
    /**
     * idPlaylist is TEXT, although playlist ids are integers. Each entry copies the song's title,
     * artist, image and url instead of pointing at another table.
     */
    public static final String CREATE_SONG_PLAYLIST_TABLE  = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT NOT NULL)", "songPlaylist", "id", "idSong", "idPlaylist", "title", "artist", "image", "url");

    public AppDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SONG_OFFLINE_TABLE);
        db.execSQL(CREATE_SONG_FAVORITES_TABLE);
        db.execSQL(CREATE_NAME_PLAYLIST_TABLE);
        db.execSQL(CREATE_SONG_PLAYLIST_TABLE);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // No foreign keys link the tables, so the drop order does not matter. IF EXISTS keeps the
        // upgrade from failing on a table that was never created.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS songOffline");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS songFavorites");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS namePlaylist");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS songPlaylist");
        onCreate(sqLiteDatabase);
    }

}
