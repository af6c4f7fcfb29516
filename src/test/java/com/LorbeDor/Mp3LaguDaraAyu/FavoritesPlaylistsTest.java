/*
 * Drives favorites and playlists through HomeActivity and PlaylistSongActivity under Robolectric,
 * backed by the databases of the DAO singletons. setUp clears the static DAO instances and points
 * ApiClient at a local address, and tearDown stops Koin after each test. Tests seed rows straight
 * through the DAOs, build an activity, and poll with waitFor until the background loads fill the
 * adapters. They then act through the helpers at the end of the class: row lays out a list and
 * returns a row view, menu opens a more-button popup and picks an item, and ok presses the
 * positive button and drains the main looper.
 */
package com.LorbeDor.Mp3LaguDaraAyu;

import static org.junit.Assert.*;
import static com.LorbeDor.Mp3LaguDaraAyu.StartApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity;
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity;
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlaylistSongActivity;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongFavoriteAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongPlaylistAdaper;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.SongFilter;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

import app.db.dao.FavoriteDao;
import app.db.dao.PlaylistDao;
import app.db.dao.SongPlaylistDao;
import app.network.ApiClient;
import app.task.GridPlaylistLoadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Favorites, playlists, the add-to-playlist dialog and the playlist songs screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPlaylistsTest {
    Context ctx;
    /**
     * Songs with ids "7" and "8"; isFavorite("7") checks below refer to the first one, and the
     * empty image string keeps image loading out of the way.
     */
    Song a = new Song("7", "Alpha Song", "Rina", "", "http://127.0.0.1:1/a.mp3");
    Song b = new Song("8", "Beta", "Budi", "", "http://127.0.0.1:1/b.mp3");

    @Before
    public void setUp() {
        // The DAO singletons are static and outlive a single test, so they are cleared to keep
        // getInstance from handing back one tied to an earlier test's application.
        FavoriteDao.instance = null;
        PlaylistDao.instance = null;
        SongPlaylistDao.instance = null;
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        DefaultContextExtKt.stopKoin();
    }

    @Test
    public void storageOpensEachDao() {
        FavoriteDao favorites = FavoriteDao.getInstance(ctx);
        assertTrue(favorites.insertFavorite(a) > 0);
        // Inserting the same song a second time returns -1, so a favorite cannot be stored twice.
        assertEquals(-1, favorites.insertFavorite(a));
        assertTrue(favorites.isFavorite("7"));
        // The playlist id "1" does not need an existing playlist for the song row to be inserted,
        // and the playlist table stays empty afterwards.
        assertTrue(SongPlaylistDao.getInstance(ctx).insertSongIntoPlaylist(a, "1") > 0);
        assertEquals(0, PlaylistDao.getInstance(ctx).queryPlaylists().getCount());
    }

    @Test
    public void favoritesTabPlaysAndRemoves() throws Exception {
        FavoriteDao.getInstance(ctx).insertFavorite(a);
        FavoriteDao.getInstance(ctx).insertFavorite(b);
        HomeActivity home = home();
        ListSongFavoriteAdapter favorites = home.favoriteFragment.adapter;
        // The favorites load runs in the background, so the test polls until both seeded rows are
        // in the adapter.
        waitFor(() -> favorites.getItemCount() == 2);
        RecyclerView list = home.favoriteFragment.recyclerView;

        // Tapping row 1 starts the player service with a SongPlayer at position 1 over the whole
        // favorites list, and then opens PlayerNewActivity; the service and the activity are read
        // in that order.
        row(list, 1).performClick();
        SongPlayer player = shadowOf(home).getNextStartedService().getParcelableExtra("songPlayer");
        assertEquals(1, player.getPosition());
        assertEquals("Beta", player.getSongs().get(1).getTitle());
        assertEquals(PlayerNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Removing the first favorite needs a confirmation; after ok the success toast names the
        // song, and the list reloads to one row.
        menu(row(list, 0).findViewById(R.id.imgMore), R.id.actionRemoveFromFavorite);
        ok();
        assertEquals(home.getString(R.string.msg_success_delete_from_favorite, "Alpha Song"), ShadowToast.getTextOfLatestToast());
        waitFor(() -> favorites.getItemCount() == 1);

        // removed elsewhere while the confirmation is open
        menu(row(list, 0).findViewById(R.id.imgMore), R.id.actionRemoveFromFavorite);
        // Clearing the table directly while the second confirmation is open makes the confirmed
        // delete find nothing, so the failure toast names the remaining song.
        FavoriteDao.database.delete("songFavorites", null, null);
        ok();
        assertEquals(home.getString(R.string.msg_failed_delete_from_favorite, "Beta"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingHomeBeforeFavoritesAndPlaylistsLoad() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued in loads instead of run, so the activity can be destroyed
        // before any load finishes.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> home.get().favoriteFragment.adapter != null && home.get().playlistFragment.adapter != null);
        home.pause().stop().destroy();
        assertTrue(loads.size() >= 2);
        // Running the queued loads and draining the main looper delivers their results to a
        // destroyed activity; the test passes as long as nothing throws.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addToPlaylistDialog() throws Exception {
        FavoriteDao.getInstance(ctx).insertFavorite(a);
        HomeActivity home = home();
        waitFor(() -> home.favoriteFragment.adapter.getItemCount() == 1);
        View more = row(home.favoriteFragment.recyclerView, 0).findViewById(R.id.imgMore);
        ListGridSongPlaylistAdapter grid = home.playlistFragment.adapter;

        menu(more, R.id.actionAddToPlaylist);
        Dialog first = ShadowDialog.getLatestDialog();
        // With no playlists yet, the dialog shows the name-entry area and hides the create-new
        // button.
        waitFor(() -> first.findViewById(R.id.ll_add_playlist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, first.findViewById(R.id.btnCreateNew).getVisibility());
        ((EditText) first.findViewById(R.id.edt_playlist_name)).setText("Road");
        // Adding a name closes the dialog, creates the playlist and puts the song in it, which the
        // grid shows as one playlist holding one song.
        first.findViewById(R.id.btnAddNamePlaylist).performClick();
        assertFalse(first.isShowing());
        waitFor(() -> grid.getItemCount() == 1 && grid.playlists.get(0).getSongs().size() == 1);

        // The second time, the dialog lists the existing playlist and shows the create-new button.
        menu(more, R.id.actionAddToPlaylist);
        Dialog second = ShadowDialog.getLatestDialog();
        RecyclerView names = second.findViewById(R.id.recyclerView);
        waitFor(() -> names.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.btnCreateNew).getVisibility());
        // Picking a playlist that already holds the song only shows a toast saying it is there.
        row(names, 0).performClick();
        assertEquals("Alpha Song is ready in Road", ShadowToast.getTextOfLatestToast());

        // Create new opens a separate name dialog; its add button makes a second playlist holding
        // the song at grid index 1.
        second.findViewById(R.id.btnCreateNew).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_playlist_name)).setText("Night");
        name.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> grid.getItemCount() == 2 && grid.playlists.get(1).getSongs().size() == 1);
    }

    @Test
    public void playlistsTabOpensRenamesDeletes() throws Exception {
        // playlist returns the new row id as a string, which is the id the song rows refer to.
        String full = playlist("Full");
        playlist("Empty");
        SongPlaylistDao.getInstance(ctx).insertSongIntoPlaylist(a, full);
        HomeActivity home = home();
        ListGridSongPlaylistAdapter grid = home.playlistFragment.adapter;
        waitFor(() -> grid.getItemCount() == 2);
        RecyclerView list = home.playlistFragment.recyclerView;
        // Rows follow insertion order, so row 1 is the empty playlist and shows a count of 0.
        assertEquals("0 songs", ((TextView) row(list, 1).findViewById(R.id.tvSongCount)).getText().toString());

        // Tapping a playlist opens PlaylistSongActivity with a GridPlaylist parcel that carries
        // its songs.
        row(list, 0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PlaylistSongActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Alpha Song", ((GridPlaylist) open.getParcelableExtra("gridPlaylist")).getSongs().get(0).getTitle());

        // Editing row 1 renames only that playlist; row 0 keeps its name.
        menu(row(list, 1).findViewById(R.id.imgBtnMore), R.id.actionEdit);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_playlist_name)).setText("Renamed");
        edit.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> name(grid, 1).equals("Renamed"));
        assertEquals("Full", name(grid, 0));

        // Deleting row 0 needs a confirmation and leaves the renamed playlist alone at index 0.
        menu(row(list, 0).findViewById(R.id.imgBtnMore), R.id.actionDelete);
        ok();
        waitFor(() -> grid.getItemCount() == 1);
        assertEquals("Renamed", name(grid, 0));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void playlistSongScreen() throws Exception {
        String id = playlist("Mix");
        SongPlaylistDao.getInstance(ctx).insertSongIntoPlaylist(a, id);
        SongPlaylistDao.getInstance(ctx).insertSongIntoPlaylist(b, id);
        // A home activity is started and then paused and stopped, so it sits behind the playlist
        // screen and can be resumed later to check favorites added from there.
        ActivityController<HomeActivity> back = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> back.get().favoriteFragment.adapter != null);
        back.pause().stop();
        // doInBackground is called directly on the test thread, with null as the first argument,
        // to get the playlist with both songs without waiting on a task; the cast to a list is why
        // unchecked warnings are suppressed.
        GridPlaylist mix = ((List<GridPlaylist>) new GridPlaylistLoadTask(null, PlaylistDao.getInstance(ctx),
                SongPlaylistDao.getInstance(ctx)).doInBackground()).get(0);
        // The playlist goes in under the "gridPlaylist" extra, the same key the home screen uses
        // when it opens this screen.
        PlaylistSongActivity screen = Robolectric.buildActivity(PlaylistSongActivity.class,
                new Intent(ctx, PlaylistSongActivity.class).putExtra("gridPlaylist", mix)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ListSongPlaylistAdaper songs = (ListSongPlaylistAdaper) list.getAdapter();

        // Tapping row 1 starts the player at position 1 and then opens PlayerNewActivity.
        row(list, 1).performClick();
        SongPlayer player = shadowOf(screen).getNextStartedService().getParcelableExtra("songPlayer");
        assertEquals(1, player.getPosition());
        assertEquals(PlayerNewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        EditText search = screen.findViewById(R.id.edtSearch);
        // A lower-case artist query still keeps one row, so matching ignores case; clearing the
        // text brings both rows back.
        search.setText("budi");
        waitFor(() -> songs.getItemCount() == 1);
        search.setText("");
        waitFor(() -> songs.getItemCount() == 2);
        // filtering runs off the main thread and leaves the shown rows to publishResults
        ((SongFilter) songs.getFilter()).performFiltering("budi");
        assertEquals(2, songs.getItemCount());

        // The first add-to-favorites confirmation stores song "7"; the second, for the same song,
        // only shows the already-in-favorites toast.
        menu(row(list, 0).findViewById(R.id.imgMore), R.id.actionAddToFavorites);
        ok();
        assertTrue(FavoriteDao.getInstance(ctx).isFavorite("7"));
        menu(row(list, 0).findViewById(R.id.imgMore), R.id.actionAddToFavorites);
        ok();
        assertEquals(screen.getString(R.string.msg_song_ready_on_favorite, "Alpha Song"), ShadowToast.getTextOfLatestToast());
        // Restarting and resuming the home activity makes its favorites tab load again and show
        // the song added from this screen.
        back.restart().resume();
        waitFor(() -> back.get().favoriteFragment.adapter.getItemCount() == 1);

        // Removing from a playlist takes effect without a confirmation: the adapter and the
        // songPlaylist table each drop to one row.
        menu(row(list, 0).findViewById(R.id.imgMore), R.id.actionRemoveFromPlaylist);
        assertEquals(1, songs.getItemCount());
        assertEquals("Beta", songs.songs.get(0).getTitle());
        assertEquals(1, SongPlaylistDao.database.query("songPlaylist", null, null, null, null, null, null).getCount());
    }

    @Test
    public void homeSearchFiltersFavoritesAndPlaylists() throws Exception {
        FavoriteDao.getInstance(ctx).insertFavorite(a);
        FavoriteDao.getInstance(ctx).insertFavorite(b);
        playlist("Road");
        playlist("Night");
        HomeActivity home = home();
        ListSongFavoriteAdapter favorites = home.favoriteFragment.adapter;
        ListGridSongPlaylistAdapter grid = home.playlistFragment.adapter;
        waitFor(() -> favorites.getItemCount() == 2 && grid.getItemCount() == 2);
        EditText search = home.findViewById(R.id.edtSearch);

        // Page 2 is the favorites tab and page 3 the playlists tab; the shared search field
        // filters whichever tab is shown.
        home.viewPager.setCurrentItem(2);
        // An upper-case artist query keeps only the song whose artist matches, ignoring case.
        search.setText("RINA");
        waitFor(() -> favorites.getItemCount() == 1 && favorites.songs.get(0).getTitle().equals("Alpha Song"));
        search.setText("");
        waitFor(() -> favorites.getItemCount() == 2);

        home.viewPager.setCurrentItem(3);
        // A partial name keeps only the playlist whose name contains it.
        search.setText("nig");
        waitFor(() -> grid.getItemCount() == 1 && name(grid, 0).equals("Night"));
    }

    /**
     * Builds and starts HomeActivity, then waits until both the favorites and the playlists
     * fragments have created their adapters.
     */
    HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.favoriteFragment.adapter != null && home.playlistFragment.adapter != null);
        return home;
    }

    String playlist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Called only so the DAO is opened and its static database field is set before the insert
        // below.
        PlaylistDao.getInstance(ctx);
        return String.valueOf(PlaylistDao.database.insert("namePlaylist", null, values));
    }

    static String name(ListGridSongPlaylistAdapter grid, int i) {
        return grid.playlists.get(i).getNamePlaylist().getName();
    }

    /**
     * RecyclerView binds rows only during a layout pass, so the list is measured at exactly 1080
     * by 1920 and laid out first; a position outside the laid-out rows would give a null holder.
     */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Clicks the more button so it shows its PopupMenu, then calls the menu's click listener with
     * the chosen item, because the shadow does not take real taps on menu items.
     */
    static void menu(View more, int item) {
        more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * Idling the main looper runs the work posted by the click, so toasts and adapter updates are
     * visible when the method returns.
     */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
