/*
 * Runs one ExoPlayer inside a started foreground service and keeps the player, and the song list
 * it plays, in static fields that other code reads. onCreate builds the player, listens to it and
 * creates the notification channel. onStartCommand either steps, toggles play, or replaces the
 * list from a SongPlayer extra. On each item change, the service posts an ongoing notification for
 * the current song and reports a view of it to the API. onDestroy detaches and releases the
 * player.
 */
package com.LorbeDor.Mp3LaguDaraAyu.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import app.download.DialogUtil
import app.network.ApiClient
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Plays the list handed over by HomeActivity.playSong in the foreground. The player screen reads the
 * static player and registers its own Player.Listener on it to follow song changes.
 */
class MusicPlayerService : Service(), Player.Listener {

    /**
     * exoPlayer is only assigned in onCreate, so reading it or currentSong before the service has
     * been created throws.
     */
    companion object {
        private const val TAG = "MusicPlayerService"
        private const val CHANNEL_ID = "music_player"
        private const val NOTIFICATION_ID = 1

        @JvmStatic
        lateinit var exoPlayer: SimpleExoPlayer

        // The list being played; the player's current window index points into it.
        @JvmStatic
        var songs = ArrayList<Song>()

        /**
         * The player's window index and songs must describe the same list. onStartCommand assigns
         * songs just before setMediaItems, so the player's item n is songs[n].
         */
        @JvmStatic
        val currentSong: Song
            get() = songs[exoPlayer.currentWindowIndex]
    }

    override fun onCreate() {
        super.onCreate()
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        exoPlayer.addListener(this)
        // Notification channels exist only from Android O, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, getString(R.string.player_channel), NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or one with none of these actions and no songPlayer extra, changes
        // nothing.
        when (intent?.action) {
            "action.ACTION_NEXT" -> exoPlayer.next()
            "action.ACTION_PREVIOUS" -> exoPlayer.previous()
            "action.ACTION_TOGGLE" -> exoPlayer.playWhenReady = !exoPlayer.playWhenReady
            else -> intent?.getParcelableExtra<SongPlayer>("songPlayer")?.let { songPlayer ->
                songs = songPlayer.songs
                // Same default as RepeatClickListener: repeat the whole list
                exoPlayer.repeatMode = getSharedPreferences("MyPrefs", MODE_PRIVATE).getInt("repeat", Player.REPEAT_MODE_ALL)
                // Starts at songPlayer.position with an offset of 0 ms. For example, with a list
                // of three and position 2, playback begins at the third song's start.
                exoPlayer.setMediaItems(songs.map { MediaItem.fromUri(it.url) }, songPlayer.position, 0)
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
            }
        }
        // If the system kills the service, it is not recreated, so playback does not resume by
        // itself.
        return START_NOT_STICKY
    }

    /** Also called when a new list is set, so the first song of a list counts too. */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Skips when the player reports no item, since then there is no current song to show.
        if (mediaItem == null) return
        val song = currentSong
        val description = DialogUtil.buildMediaDescription(this, song)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.photo_male_3)
            .setContentTitle(description.title)
            .setContentText(description.subtitle)
            .setLargeIcon(description.iconBitmap)
            .setOngoing(true)
            .build()
        // Called on every change, startForeground both keeps the service in the foreground and
        // replaces the notification under the same id.
        startForeground(NOTIFICATION_ID, notification)
        // The request is queued asynchronously and its result is only logged; playback does not
        // wait for it.
        ApiClient.createApi(1).incrementViewCount(ApiClient.accessToken, song.id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Log.d(TAG, "view counted: ${song.id} ${response.code()}")
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e(TAG, "view count failed: ${song.id}", t)
            }
        })
    }

    override fun onDestroy() {
        // Detaches, then releases the player. The static field still points at the released
        // instance until the next onCreate.
        exoPlayer.removeListener(this)
        exoPlayer.release()
        super.onDestroy()
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
