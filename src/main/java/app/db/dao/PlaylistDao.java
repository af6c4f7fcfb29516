/*
 * Gives shared access to the namePlaylist table. getInstance builds the DAO once and keeps a
 * writable database in a static field. PlaylistDeleteAction deletes rows through that field after
 * calling getInstance.
 */
package app.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.AppDbHelper;

public class PlaylistDao {
    public static AppDbHelper dbHelper;
    public static SQLiteDatabase database;
    public static PlaylistDao instance;

    public PlaylistDao(Context context){
        dbHelper = new AppDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public static PlaylistDao getInstance(Context context){
        if (null == instance){
            synchronized (SQLiteOpenHelper.class) {
                if (null == instance) {
                    instance = new PlaylistDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns an open cursor over every playlist, sorted by ascending id, which with AUTOINCREMENT
     * is creation order. This method does not close the cursor.
     */
    public Cursor queryPlaylists(){
        String sqlQueryPlaylist = "namePlaylist";
        return database.query(sqlQueryPlaylist, null, null, null, null,
                null, "id ASC");
    }
}
