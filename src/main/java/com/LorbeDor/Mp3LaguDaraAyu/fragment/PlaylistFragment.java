/*
 * Shows playlists loaded by GridPlaylistLoadTask from PlaylistDao and SongPlaylistDao.
 * onViewCreated binds the views, sets up the grid adapter with click and menu listeners and starts
 * a load, and onResume starts another. Each task reports through onSuccess or onFailure, and
 * onSuccess gives the adapter the new list.
 */
package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;

import app.callbacks.GridPlaylistCallback;
import app.callbacks.RefreshCallback;
import app.db.dao.PlaylistDao;
import app.db.dao.SongPlaylistDao;
import app.download.SpaceItemDecoration;
import app.task.GridPlaylistLoadTask;

import java.util.ArrayList;

/**
 * Shows playlists in a two-column grid, reloading them each time onResume runs.
 */
public class PlaylistFragment extends Fragment implements GridPlaylistCallback {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    public Unbinder unbinder;
    public RefreshCallback presenter;
    public ListGridSongPlaylistAdapter adapter;

    public AlertDialog.Builder dialogBuilder;

    public PlaylistFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Stays visible until a successful load hides it.
        progressBar.setVisibility(View.VISIBLE);
        dialogBuilder = new AlertDialog.Builder(getContext());

        adapter = new ListGridSongPlaylistAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The spacing is 3 dp converted to pixels and rounded; at a density of 1.5 that is 4.5,
        // rounded to 5.
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics())), true));
        recyclerView.setHasFixedSize(true);

        // Item clicks and menu actions both go to listeners that hold this fragment.
        adapter.clickListener = new PlaylistClickListener(this);
        adapter.menuListener = new PlaylistListener(this);

        // The first load also starts here, so the list can be loaded twice when onResume runs soon after.
        loadPlaylists();
    }

    // Reloads the playlists each time this lifecycle callback runs.
    @Override
    public void onResume() {
        super.onResume();
        loadPlaylists();
    }

    @Override
    public void onDestroyView() {
        // Views are cleared here; any load task still running will then hit null view fields.
        // onSuccess therefore returns at once when progressBar is gone.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Each call starts a separate task and none is cancelled, so whichever task calls onSuccess
     * last sets the list.
     */
    public void loadPlaylists() {
        GridPlaylistLoadTask task = new GridPlaylistLoadTask(this, PlaylistDao.getInstance(getContext()), SongPlaylistDao.getInstance(getContext()));
        task.execute();
    }

    @Override
    public void onSuccess(ArrayList<GridPlaylist> gridPlaylists) {
        if (progressBar == null) return;
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);

        if (gridPlaylists != null) {
            // Both fields share the one list the task returned.
            adapter.playlists = gridPlaylists;
            adapter.allPlaylists = gridPlaylists;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure() {
        // A failed load shows the progress bar again with no message.
        progressBar.setVisibility(View.VISIBLE);
    }

}
