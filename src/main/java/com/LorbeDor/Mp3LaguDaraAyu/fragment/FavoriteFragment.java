/*
 * Shows the stored favorite songs in a vertical list. onViewCreated binds the views, installs the
 * adapter, starts FavoriteLoadTask with the FavoriteDao instance and sets the adapter's listeners.
 * The task answers through onSuccess or onFailure. A song ready to play goes to the hosting
 * HomeActivity, after which an interstitial is requested.
 */
package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListSongFavoriteAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

import app.callbacks.PlayerCallback;
import app.callbacks.RefreshCallback;
import app.callbacks.SongListCallback;
import app.db.dao.FavoriteDao;
import app.task.FavoriteLoadTask;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements SongListCallback {

    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    public FavoriteFragment.RefreshListener refreshListener;
    public HomeActivity homeActivity;

    public ListSongFavoriteAdapter adapter;
    public RefreshCallback presenter;
    public AlertDialog.Builder dialogBuilder;

    public FavoriteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        dialogBuilder = new AlertDialog.Builder(getContext());
        // The cast requires HomeActivity as host; any other activity throws ClassCastException
        // here.
        homeActivity = (HomeActivity) getActivity();

        adapter = new ListSongFavoriteAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        FavoriteLoadTask task = new FavoriteLoadTask(FavoriteDao.getInstance(getContext()), this);
        task.execute();

        adapter.favoriteListener = new PlayerCallback() {
            @Override
            public void onPlayerReady(SongPlayer songPlayer) {
                homeActivity.playSong(songPlayer);
                // Runs after playSong, so playback is requested before the interstitial.
                homeActivity.adData.getValue().showInterstitial(false);
            }
        };
        // Row menu actions go to SongActionListener, which holds this fragment.
        adapter.menuListener = new SongActionListener(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views; a task finishing after this would touch null fields.
        // onSuccess therefore returns at once when progressBar is gone.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ArrayList<Song> favorites) {
        if (progressBar == null) return;
        // A null result leaves the old list in place but still hides the progress bar.
        if (favorites != null) {
            // Both fields point at the same ArrayList, so a later change to one shows in the
            // other.
            adapter.songs = favorites;
            adapter.allSongs = favorites;
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        // A failed load shows the progress bar and no message.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Callback with a single refresh method; SongFragment calls it after adding a favorite.
     */
    public interface RefreshListener {
        void refresh();
    }

}
