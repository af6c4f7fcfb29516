/*
 * Covers the splash screen, the home tabs, the local music tab and the update check under
 * Robolectric against a MockWebServer. The dispatcher answers each request from the answers map by
 * URL path, or with 404 if the path has no entry, so tests switch server behaviour by editing that
 * map. setUp registers the two-song list for the audio path and clears the favorites singleton and
 * the update URL. home(guideSeen) writes the guide flag to shared preferences before building
 * HomeActivity and waits until the songs tab holds both songs.
 */
package com.LorbeDor.Mp3LaguDaraAyu;

import static com.LorbeDor.Mp3LaguDaraAyu.StartApp.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Filter;

import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity;
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity;
import com.LorbeDor.Mp3LaguDaraAyu.activity.SplashActivity;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService;

import app.ads.AppConfig;
import app.db.dao.FavoriteDao;
import app.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Start, home screen, songs and local tabs, update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two songs that differ in title and artist, so a search can keep exactly one of them.
     */
    static final String SONGS = "[{\"id\":\"1\",\"title\":\"Morning\",\"artist\":\"Rina\",\"img\":\"\",\"url\":\"http://127.0.0.1:1/1.mp3\"},"
            + "{\"id\":\"2\",\"title\":\"Night\",\"artist\":\"Budi\",\"img\":\"\",\"url\":\"http://127.0.0.1:1/2.mp3\"}]";
    /**
     * Read by the dispatcher on every request, so an entry changed mid-test affects the next
     * request.
     */
    final Map<String, MockResponse> answers = new HashMap<>();
    final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query string, so a request such as
                // /api/apps/audios?packageName=... still matches its key.
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
        FavoriteDao.instance = null;
        // AppConfig fields are static and carry over between tests, so the update URL is reset
        // here.
        AppConfig.updateUrl = null;
        answers.put("/api/apps/audios", json(SONGS));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static MockResponse json(String body) {
        return new MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    /** The app caches answers for a second of real time. */
    static void outliveCachedAnswers() {
        // Busy-waits 1.2 seconds by the monotonic clock, a margin over the one-second caching,
        // yielding the thread on each turn.
        long end = System.nanoTime() + 1_200_000_000L;
        while (System.nanoTime() < end) Thread.yield();
    }

    /**
     * Drains the main looper after the click so the effects of the button, such as toasts, saved
     * preferences or started activities, can be asserted.
     */
    static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    HomeActivity home(boolean guideSeen) throws Exception {
        // commit writes synchronously, so the flag is stored before the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("hasGuideAudio", guideSeen).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.songFragment.adapter != null && home.songFragment.adapter.getItemCount() == 2);
        return home;
    }

    @Test
    public void splashLoadsTheAdSettingsThenOpensHome() throws Exception {
        // The ad-settings answer sets interstitialFrequency to 7, which the test then expects in
        // AppConfig.
        answers.put("/api/apps/ads", json("{\"interstitialFrequency\":7,\"showSongImage\":false}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so once found it is kept in the
        // array instead of being polled again.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(7, AppConfig.interstitialFrequency);
        assertTrue(splash.isFinishing());

        // A failed answer still leads home.
        answers.put("/api/apps/ads", new MockResponse().setResponseCode(500));
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsTitledTabsTheGuideOnceAndSearchFiltersTheShownTab() throws Exception {
        // The guide flag is false, so home shows the guide dialog; confirming it stores true under
        // hasGuideAudio.
        HomeActivity home = home(false);
        assertEquals(4, home.tabAdapter.getCount());
        assertEquals("Songs", home.tabAdapter.getPageTitle(0));
        assertEquals("Playlists", home.tabAdapter.getPageTitle(3));
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        confirm(guide);
        assertTrue(home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("hasGuideAudio", false));

        EditText search = home.findViewById(R.id.edtSearch);
        // The lower-case artist query matches "Budi" regardless of case and leaves "Night"; the
        // upper-case "MORN" then keeps "Morning".
        search.setText("budi");
        waitFor(() -> home.songFragment.adapter.getItemCount() == 1);
        assertEquals("Night", home.songFragment.adapter.displayedSongs.get(0).getTitle());
        search.setText("MORN");
        waitFor(() -> home.songFragment.adapter.displayedSongs.get(0).getTitle().equals("Morning"));
        search.setText("");
        waitFor(() -> home.songFragment.adapter.getItemCount() == 2);
        // filtering runs off the main thread and leaves the shown rows to publishResults
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(home.songFragment.adapter.getFilter(), "budi");
        assertEquals(2, home.songFragment.adapter.getItemCount());
    }

    @Test
    public void songsTabPlaysFromTheTappedRowAndAddsFavorites() throws Exception {
        // Ads are switched on so the row tap counts toward an interstitial, which the counter
        // check below relies on; the flag is switched off again at the end.
        AppConfig.adsEnabled = true;
        AppConfig.adNetwork = 5;
        HomeActivity home = home(true);
        int counter = AppConfig.interstitialCounter;
        // Tapping row 1 starts MusicPlayerService with position 1, then opens PlayerNewActivity,
        // and raises the interstitial counter by one.
        home.songFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.<SongPlayer>getParcelableExtra("songPlayer").getPosition());
        assertEquals(PlayerNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(counter + 1, AppConfig.interstitialCounter);

        Song night = home.songFragment.adapter.displayedSongs.get(1);
        // songActionListener.onPlay brings up the favorites confirmation; the first confirm adds
        // the song and the second reports it is already there, so the favorites tab ends with one
        // row.
        for (String toast : new String[]{"Night was added to your favorites", "Night is already in your favorites"}) {
            home.songFragment.adapter.songActionListener.onPlay(night);
            confirm(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> home.favoriteFragment.adapter.getItemCount() == 1);
        AppConfig.adsEnabled = false;
    }

    /**
     * Registered under MediaStore.AUTHORITY to stand for the device's media store; each query
     * returns one five-value row in the caller's projection, so that projection must list exactly
     * five columns in matching order.
     */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[]{"5", "Local Tune", "Me", "9", "/sdcard/Music/tune.mp3"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void localTabListsTheDeviceMusicOnlyOncePermitted() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        HomeActivity home = home(true);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // With the storage permission denied, the local tab loads nothing.
        home.localFragment.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, home.localFragment.songAdapter.getItemCount());

        home.localFragment.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> home.localFragment.songAdapter.getItemCount() == 1);
        Song tune = home.localFragment.songAdapter.displayedSongs.get(0);
        assertEquals("Local Tune", tune.getTitle());
        assertEquals("file:////sdcard/Music/tune.mp3", tune.getUrl());
    }

    @Test
    public void updateCheckComparesVersionsAndRedirects() throws Exception {
        // The update answer carries version "1.8" and release notes, which leads to a dialog whose
        // confirm opens the store details URI for the package.
        answers.put("/gp/apps/com.LorbeDor.Mp3LaguDaraAyu", json("{\"version\":\"1.8\",\"recentChanges\":\"More songs\"}"));
        HomeActivity home = home(true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("market://details?id=com.LorbeDor.Mp3LaguDaraAyu", shadowOf(home).getNextStartedActivity().getDataString());

        // Versions "1.7" and the non-numeric "new" must show no dialog; reset clears the last
        // dialog and the wait makes sure the new answer is not served from cache.
        for (String version : new String[]{"1.7", "new"}) {
            ShadowAlertDialog.reset();
            outliveCachedAnswers();
            answers.put("/gp/apps/com.LorbeDor.Mp3LaguDaraAyu", json("{\"version\":\"" + version + "\"}"));
            HomeActivity same = home(true);
            // Waits until a request has reached the server and the songs tab title is set, so the
            // absence of a dialog is checked after loading has finished.
            waitFor(() -> server.getRequestCount() > 0 && same.songFragment.viewModel.title.getValue() != null);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }

        // With a redirect URL set and no update answer (the path now gets 404), home still shows a
        // dialog, and confirming it opens the configured URL.
        AppConfig.updateUrl = "http://127.0.0.1:1/new-app";
        AppConfig.updateRedirect = true;
        answers.remove("/gp/apps/com.LorbeDor.Mp3LaguDaraAyu");
        outliveCachedAnswers();
        HomeActivity moved = home(true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppConfig.updateUrl, shadowOf(moved).getNextStartedActivity().getDataString());
        AppConfig.updateRedirect = false;
    }
}
