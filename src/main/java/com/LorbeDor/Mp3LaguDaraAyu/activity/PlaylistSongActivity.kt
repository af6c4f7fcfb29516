/*
 * Shows one playlist's songs and handles each row's actions. The playlist comes from the
 * "gridPlaylist" extra, and its id is kept for deletions. The adapter reports a play and a menu
 * choice back to this activity. A play starts the service and the player screen and then asks for
 * an interstitial. The favorite option checks and inserts through FavoriteDao after a
 * confirmation. Removal deletes the playlist row first and updates the lists only if a row was
 * deleted.
 */
package com.LorbeDor.Mp3LaguDaraAyu.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import app.callbacks.PlayerCallback
import app.callbacks.PlayerStateCallback
import app.callbacks.SongOptionCallback
import app.db.dao.FavoriteDao
import app.db.dao.SongPlaylistDao
import app.download.DialogUtil
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongPlaylistAdaper
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService
import org.koin.android.ext.android.inject

/**
 * The songs of one playlist (extra "gridPlaylist"), searchable; each row plays, adds to favorites
 * or leaves this playlist.
 */
class PlaylistSongActivity : AppCompatActivity(), PlayerCallback, SongOptionCallback {

    /**
     * Koin supplies the AdsManager lazily, on first use in onPlayerReady.
     */
    private val ads: AdsManager by inject()
    private val adapter = ListSongPlaylistAdaper()
    /**
     * The playlist's id is the key that onRemove's delete uses together with the song id.
     */
    private lateinit var playlistId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist_song)
        // The extra is required. If it is missing, the !! throws NullPointerException.
        val gridPlaylist = intent.getParcelableExtra<GridPlaylist>("gridPlaylist")!!
        title = gridPlaylist.namePlaylist.name
        playlistId = gridPlaylist.namePlaylist.id

        // Both fields start as the same list object. allSongs is what the adapter's search works
        // from.
        adapter.songs = gridPlaylist.songs
        adapter.allSongs = gridPlaylist.songs
        adapter.playListener = this
        adapter.menuListener = this
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                adapter.filter.filter(s.toString())
            }
        })
    }

    override fun onPlayerReady(songPlayer: SongPlayer) {
        startService(Intent(this, MusicPlayerService::class.java).putExtra("songPlayer", songPlayer))
        startActivity(Intent(this, PlayerNewActivity::class.java))
        // The interstitial request comes after the player screen has been started.
        ads.showInterstitial()
    }

    /**
     * Adds the row's song to the favorites after confirmation.
     */
    override fun onPlay(song: Song) {
        DialogUtil.showConfirmDialog(AlertDialog.Builder(this), getString(R.string.confirmation),
            getString(R.string.msg_add_to_favorite, song.title), object : PlayerStateCallback {
                override fun onStart() {
                    val dao = FavoriteDao.getInstance(this@PlaylistSongActivity)
                    // The existing-favorite check comes first, so a song is never inserted twice.
                    // insertFavorite's result counts as success only when it is positive.
                    val message = when {
                        dao.isFavorite(song.id) -> R.string.msg_song_ready_on_favorite
                        dao.insertFavorite(song) > 0 -> R.string.msg_success_add_to_favorite
                        else -> R.string.msg_failed_add_to_favorite
                    }
                    Toast.makeText(this@PlaylistSongActivity, getString(message, song.title), Toast.LENGTH_SHORT).show()
                }

                override fun onStop() {}
            })
    }

    /**
     * Removes this row only: a song is in a playlist at most once.
     */
    override fun onRemove(song: Song) {
        // getInstance is called here for its side of opening the database before the static
        // database field is used directly.
        SongPlaylistDao.getInstance(this)
        // The where clause needs both the playlist id and the song id, so the same song in other
        // playlists is left alone.
        if (SongPlaylistDao.database.delete("songPlaylist", "idPlaylist = ? AND idSong = ?", arrayOf(playlistId, song.id)) > 0) {
            // The lists change only when a row was actually deleted. While both fields still hold
            // the one list set in onCreate, the second remove finds nothing left to remove.
            adapter.allSongs.remove(song)
            adapter.songs.remove(song)
            adapter.notifyDataSetChanged()
        }
    }
}
