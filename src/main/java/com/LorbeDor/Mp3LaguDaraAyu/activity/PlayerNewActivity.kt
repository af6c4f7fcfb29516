/*
 * Builds the player screen around MusicPlayerService's player and current song. Click listeners
 * created with this activity are set on the controls. showSong writes the title and artist and
 * rebuilds the picture and lyric pages. Registering as a listener on the player makes every change
 * of song call showSong again. A runnable on the main looper updates the seek bar and times every
 * second. The runnable and the listener both start in onCreate and are both removed in onDestroy.
 */
package com.LorbeDor.Mp3LaguDaraAyu.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ads.AdsManager
import app.download.DialogUtil
import app.player.ui.GuideLyricDialogBuilder
import app.player.ui.NextClickListener
import app.player.ui.PlayToggleClickListener
import app.player.ui.PreviousClickListener
import app.player.ui.RepeatClickListener
import app.player.ui.SeekBarProgressListener
import app.ui.LyricFragment
import app.ui.ThumbnailFragment
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject

/**
 * Shows the song that MusicPlayerService plays, with its picture and lyric as two pages, and the
 * playback controls.
 */
class PlayerNewActivity : AppCompatActivity(), Player.Listener {

    /**
     * Koin supplies the AdsManager lazily.
     */
    val ads: Lazy<AdsManager> = inject()

    private lateinit var viewPager: ViewPager
    private lateinit var seekBar: SeekBar
    private lateinit var tvElapsed: TextView
    private lateinit var tvDuration: TextView
    private val handler = Handler(Looper.getMainLooper())

    // Moves the seek bar and the times along with playback, once a second
    private val tick = object : Runnable {
        override fun run() {
            // The player is read through the service class on every tick, so the latest player is
            // always used.
            val player = MusicPlayerService.exoPlayer
            // ExoPlayer reports an unknown duration as a negative value. This check keeps that
            // case, and zero, out of the division and away from the duration label.
            if (player.duration > 0) {
                // The progress is a percent of the duration, worked in Long before narrowing. For
                // example, 30000 ms into a 120000 ms song gives 3000000 / 120000 = 25.
                seekBar.progress = (player.currentPosition * 100 / player.duration).toInt()
                tvDuration.text = DialogUtil.formatDuration(player.duration)
            }
            tvElapsed.text = DialogUtil.formatDuration(player.currentPosition)
            // The runnable posts itself again, which makes the one-second loop. onDestroy stops
            // it.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_new)
        viewPager = findViewById(R.id.viewPager)
        seekBar = findViewById(R.id.seekBar)
        tvElapsed = findViewById(R.id.tvElapsed)
        tvDuration = findViewById(R.id.tvDuration)

        findViewById<View>(R.id.btnPlay).setOnClickListener(PlayToggleClickListener(this))
        findViewById<View>(R.id.btnNext).setOnClickListener(NextClickListener(this))
        findViewById<View>(R.id.btnPrevious).setOnClickListener(PreviousClickListener(this))
        findViewById<View>(R.id.btnRepeat).setOnClickListener(RepeatClickListener(this))
        seekBar.setOnSeekBarChangeListener(SeekBarProgressListener())

        // showSong runs before the listener is added, so the first song is drawn once here, and
        // later songs are drawn by onMediaItemTransition.
        showSong()
        MusicPlayerService.exoPlayer.addListener(this)
        handler.post(tick)

        // The lyric guide shows only while the "hasGuideLyric" preference is unset or false.
        if (!getSharedPreferences("MyPrefs", MODE_PRIVATE).getBoolean("hasGuideLyric", false)) {
            alert(getString(R.string.guide_lyric), getString(R.string.guide_lyric_title), GuideLyricDialogBuilder(this)).show()
        }
    }

    /**
     * A transition with no item leaves the screen as it is.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        if (mediaItem != null) showSong()
    }

    private fun showSong() {
        val song = MusicPlayerService.currentSong
        findViewById<TextView>(R.id.tvSongTitle).text = song.title
        findViewById<TextView>(R.id.tvSongArtist).text = song.artist
        // Each page gets its data through arguments: the song under "Song" and its lyric text
        // under "lyric".
        val thumbnail = ThumbnailFragment().apply { arguments = Bundle().apply { putParcelable("Song", song) } }
        val lyric = LyricFragment().apply { arguments = Bundle().apply { putString("lyric", song.lyric) } }
        // A new adapter each time, so both pages are made again for the new song
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // There are exactly two pages: page 0 is the picture and page 1 is the lyric.
            override fun getCount() = 2
            override fun getItem(position: Int): Fragment = if (position == 0) thumbnail else lyric
        }
    }

    override fun onDestroy() {
        // Both are removed before super.onDestroy. Without this, the tick would keep running
        // against this screen's views, and the player, reached through the service class and not
        // this activity, would keep calling a finished activity.
        handler.removeCallbacks(tick)
        MusicPlayerService.exoPlayer.removeListener(this)
        super.onDestroy()
    }
}
