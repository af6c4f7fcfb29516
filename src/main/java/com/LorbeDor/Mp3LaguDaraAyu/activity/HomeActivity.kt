/*
 * Starts the ads and shows the banner, then gives the tab fragments two shared refresh actions. It
 * requests the server's song list and builds the four tabs once that request either answers or
 * fails. The fetched songs reach the songs tab through its arguments. The search field filters the
 * adapter of whichever tab is on screen, and coming back to this screen reloads the favorites.
 * playSong starts the player service and opens the player screen together.
 */
package com.LorbeDor.Mp3LaguDaraAyu.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Filterable
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.ads.AdsManager
import app.callbacks.RefreshCallback
import app.db.dao.FavoriteDao
import app.network.ApiClient
import app.player.ui.GuideDialogBuilder
import app.task.FavoriteLoadTask
import app.ui.LocalSongFragment
import app.ui.listener.TabPagerAdapter
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.fragment.FavoriteFragment
import com.LorbeDor.Mp3LaguDaraAyu.fragment.PlaylistFragment
import com.LorbeDor.Mp3LaguDaraAyu.fragment.SongFragment
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Four tabs (songs, local, favorites, playlists) with a search field over the shown one.
 */
class HomeActivity : AppCompatActivity(), Callback<List<Song>> {

    /**
     * Koin supplies the AdsManager lazily. The first read of value in onCreate creates it.
     */
    @JvmField
    val adData: Lazy<AdsManager> = inject()

    /**
     * The fragments are made when the activity is constructed, so the refresh actions below can
     * refer to them before any tab exists.
     */
    @JvmField
    val songFragment = SongFragment()
    @JvmField
    val localFragment = LocalSongFragment()
    @JvmField
    val favoriteFragment = FavoriteFragment()
    @JvmField
    val playlistFragment = PlaylistFragment()
    lateinit var tabAdapter: TabPagerAdapter
    lateinit var viewPager: ViewPager

    /**
     * This one favorites reload is shared by the songs, local and favorites tabs, and onRestart
     * uses it too. It runs FavoriteLoadTask against the favorites tab.
     */
    private val favoritesRefresh = FavoriteFragment.RefreshListener {
        FavoriteLoadTask(FavoriteDao.getInstance(this), favoriteFragment).execute()
    }
    private val playlistsRefresh = RefreshCallback { playlistFragment.loadPlaylists() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        viewPager = findViewById(R.id.viewPager)
        // initAds runs before showBanner, so the SDKs are set up before the banner views are
        // filled.
        adData.value.initAds()
        adData.value.showBanner(findViewById(R.id.adContainer), findViewById(R.id.mopubView), findViewById(R.id.startAppBanner))

        // The field names differ from tab to tab, but every tab gets one of the same two actions:
        // favoritesRefresh reloads favorites and playlistsRefresh reloads playlists.
        songFragment.refreshListener = favoritesRefresh
        songFragment.presenter = playlistsRefresh
        localFragment.favoriteAdapter = favoritesRefresh
        localFragment.listRefresher = playlistsRefresh
        favoriteFragment.refreshListener = favoritesRefresh
        favoriteFragment.presenter = playlistsRefresh
        playlistFragment.presenter = playlistsRefresh

        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The safe calls skip filtering while the tab on screen has no adapter yet.
                shownAdapter()?.filter?.filter(s.toString())
            }
        })

        // The audio guide shows only while the "hasGuideAudio" preference is unset or false.
        if (!getSharedPreferences("MyPrefs", MODE_PRIVATE).getBoolean("hasGuideAudio", false)) {
            alert(getString(R.string.guide_audio), getString(R.string.app_name), GuideDialogBuilder(this)).show()
        }
        // This activity is the Retrofit callback, so the tabs appear in onResponse or onFailure.
        ApiClient.createApi(1).getAudios(ApiClient.accessToken, packageName).enqueue(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Back from another screen (the player, a playlist's songs): show the favorites added there.
        if (favoriteFragment.isAdded) favoritesRefresh.refresh()
    }

    override fun onResponse(call: Call<List<Song>>, response: Response<List<Song>>) {
        // Retrofit calls onResponse for HTTP errors too, and then the body is null. Such an answer
        // becomes an empty list, the same as a failure.
        showTabs(ArrayList(response.body() ?: emptyList()))
    }

    override fun onFailure(call: Call<List<Song>>, t: Throwable) {
        showTabs(ArrayList())
    }

    private fun showTabs(songs: ArrayList<Song>) {
        // The songs tab reads the fetched list from its arguments under "extraArrayListSong".
        songFragment.arguments = Bundle().apply { putParcelableArrayList("extraArrayListSong", songs) }
        tabAdapter = TabPagerAdapter(supportFragmentManager).apply {
            addFragment(songFragment, getString(R.string.tab_songs))
            addFragment(localFragment, getString(R.string.tab_local))
            addFragment(favoriteFragment, getString(R.string.tab_favorites))
            addFragment(playlistFragment, getString(R.string.tab_playlists))
        }
        // With four tabs, keeping three off-screen pages keeps every tab alive. Their adapters
        // then stay available for searching and for refreshing.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = tabAdapter
    }

    /**
     * The adapter of the tab on screen, whose filter the search field drives.
     */
    fun shownAdapter(): Filterable? = when (viewPager.currentItem) {
        // The indexes follow the addFragment order in showTabs. Index 3, or any other value, falls
        // to the playlists tab.
        0 -> songFragment.adapter
        1 -> localFragment.songAdapter
        2 -> favoriteFragment.adapter
        else -> playlistFragment.adapter
    }

    /**
     * The song to play goes to the service as the "songPlayer" extra, and then the player screen
     * opens.
     */
    fun playSong(songPlayer: SongPlayer) {
        startService(Intent(this, MusicPlayerService::class.java).putExtra("songPlayer", songPlayer))
        startActivity(Intent(this, PlayerNewActivity::class.java))
    }

    companion object {
        @JvmField
        var flag = 0
    }
}
