/*
 * Shows the songs stored on the device in a list and lets the user play them, add them to a
 * playlist or mark them as favorites. When the view is created, it wires the adapter's callbacks,
 * then starts a SongLoadTask if read-storage permission is present, asking for it first when
 * needed. The task reports back through onFailure, which shows the progress bar before loading,
 * and onSuccess, which hides the bar and fills the adapter. Favorites are written through the
 * shared FavoriteDao from a confirmation dialog's callback.
 */
package app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.SongAdapter;
import app.callbacks.PlayerCallback;
import app.callbacks.PlayerStateCallback;
import app.callbacks.RefreshCallback;
import app.callbacks.SongActionCallback;
import app.callbacks.SongListCallback;
import app.callbacks.SongSelectCallback;
import app.db.dao.FavoriteDao;
import app.download.DialogUtil;
import app.task.SongLoadTask;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity;
import com.LorbeDor.Mp3LaguDaraAyu.fragment.FavoriteFragment;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

import java.util.ArrayList;

public class LocalSongFragment extends Fragment implements SongListCallback {
    public SongAdapter songAdapter;
    public ProgressBar progressBar;
    public HomeActivity homeActivity;
    /**
     * This field is not assigned in this class. The add-to-playlist callback calls it, so it must
     * be set from outside before that dialog finishes.
     */
    public RefreshCallback listRefresher;
    /**
     * Also set from outside. It is refreshed after a song is added to favorites.
     */
    public FavoriteFragment.RefreshListener favoriteAdapter;
    /**
     * Created once per view and reused for every favorite confirmation dialog.
     */
    public AlertDialog.Builder dialogBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dialogBuilder = new AlertDialog.Builder(getContext());
        songAdapter = new SongAdapter();

        // Get the RecyclerView by its id name
        RecyclerView songsListView = view.findViewById(R.id.recyclerView);

        // Attach the adapter to the RecyclerView
        songsListView.setAdapter(songAdapter);

        // Show the songs in a vertical list
        songsListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Improve performance if you know that changes in content
        // do not change the size of the RecyclerView
        songsListView.setHasFixedSize(true);

        // The host activity must be a HomeActivity, or this cast throws.
        homeActivity = (HomeActivity) getActivity();
        progressBar = view.findViewById(R.id.progressBar);

        // Tapping play on an item passes the prepared player to the host activity, which plays it.
        songAdapter.playbackListener = new PlayerCallback() {

            @Override
            public void onPlayerReady(SongPlayer player) {
                homeActivity.playSong(player);
            }
        };


        songAdapter.songActionListener = new SongActionCallback() {
            @Override
            public void onShare(Song song) {
                // The share action opens the add-to-playlist dialog. When a song is added, the
                // list refresher runs.
                DialogUtil.showAddToPlaylistDialog(getContext(),song,new SongSelectCallback() {
                    @Override
                    public void onSelect(Song song) {
                        listRefresher.onRefresh();
                    }
                });
            }

            @Override
            public void onRemove(Song song) {

            }

            @Override
            public void onPlay(Song song) {
                // The play action shows a favorite confirmation dialog. Its onStart callback
                // checks for the song and inserts it.
                DialogUtil.showConfirmDialog(dialogBuilder, getString(R.string.confirmation),
                        getString(R.string.msg_add_to_favorite,
                                song.getTitle()), new PlayerStateCallback() {
                            @Override
                            public void onStart() {
                                // The existence check comes first, so a duplicate id never reaches
                                // insert, where the primary key would reject it. The user sees the
                                // already-added message instead.
                                if (!FavoriteDao.getInstance(getContext()).isFavorite(song.getId())) {
                                    // insert returns -1 on failure, so any positive row id counts
                                    // as success.
                                    if (FavoriteDao.getInstance(getContext()).insertFavorite(song) > 0) {
                                        Toast.makeText(getContext(), getString(R.string.msg_success_add_to_favorite,
                                                song.getTitle()), Toast.LENGTH_SHORT).show();
                                        // favoriteAdapter must be set by this point.
                                        favoriteAdapter.refresh();
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.msg_failed_add_to_favorite,
                                                song.getTitle()), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.msg_song_ready_on_favorite, song.getTitle()),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onStop() {

                            }
                        });
            }

        };

        // Load the songs right away only if storage permission is already granted
        boolean isAllFine = true;

        // Runtime permission checks exist only from API 23. On older versions the install-time
        // grant is enough, and loading starts at once.
        if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 links this request to the check in onRequestPermissionsResult.
            // Loading waits for the user's answer.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
            isAllFine = false;
        }

        if (isAllFine) {
            new SongLoadTask(getContext(), this).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // If the user denies permission, or the result arrays are empty because the request
            // was interrupted, no load starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new SongLoadTask(getContext(), this).execute();
            }
        }
    }

    @Override
    public void onSuccess(ArrayList<Song> songArrayList) {
        // INVISIBLE hides the bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);

        // An empty result leaves the adapter's earlier lists in place. Otherwise both adapter
        // lists are set to the same ArrayList object.
        if (songArrayList.size() > 0) {
            songAdapter.displayedSongs = songArrayList;
            songAdapter.allSongs = songArrayList;
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure() {
        // SongLoadTask.onPreExecute calls this before the scan starts, so here it means loading is
        // in progress and the bar is shown.
        progressBar.setVisibility(View.VISIBLE);
    }
}
