/*
 * Shows a song list handed in through the fragment's arguments and wires the row actions.
 * onViewCreated binds the views, obtains SongViewModel from the fragment's ViewModelStore and
 * fills the adapter from the "extraArrayListSong" array. It then sends an app info request whose
 * response goes to the view model, and observes the model's title for the view's lifetime. The
 * callback named onPlay asks for confirmation and adds the song to favorites through FavoriteDao.
 * onShare opens the add-to-playlist dialog and calls presenter.onRefresh on selection. Songs ready
 * to play go to HomeActivity.
 */
package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.activity.HomeActivity;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdsManager;
import app.callbacks.PlayerCallback;
import app.callbacks.PlayerStateCallback;
import app.callbacks.RefreshCallback;
import app.callbacks.SongActionCallback;
import app.callbacks.SongSelectCallback;
import app.db.dao.FavoriteDao;
import app.download.DialogUtil;
import app.network.ApiClient;
import app.ui.SongFragmentInfoObserver;
import app.ui.listener.SongAdapter;
import app.viewmodel.SongLoadCallback;
import app.viewmodel.SongViewModel;

import java.util.ArrayList;
import java.util.Objects;

public class SongFragment extends Fragment {

    public final String TAG = SongFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    public Unbinder unbinder;
    public HomeActivity homeActivity;
    /**
     * Must be set before a favorite is added, because a successful insert calls refresh on it
     * without a null check.
     */
    public FavoriteFragment.RefreshListener refreshListener;
    /**
     * Must be set before a song is chosen in the playlist dialog.
     */
    public RefreshCallback presenter;
    public SongAdapter adapter;
    public SongViewModel viewModel;
    public AlertDialog.Builder dialogBuilder;

    public SongFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        progressBar.setVisibility(View.VISIBLE);
        dialogBuilder = new AlertDialog.Builder(getContext());

        adapter = new SongAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        homeActivity = (HomeActivity) getActivity();
        // Looks up the SongViewModel in the fragment's store, creating it on first use
        String canonicalName = SongViewModel.class.getCanonicalName();

        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            // This is the key ViewModelProvider.get(Class) builds itself, so both lookups return
            // the same instance.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            // NewInstanceFactory creates the model through its public no-argument constructor on
            // first request.
            ViewModel viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                    .get(key, SongViewModel.class);
            this.viewModel = (SongViewModel) viewModel;
        }

        try {
            Bundle bundle = getArguments();
            ArrayList<Song> songs;
            // Without arguments the list stays empty and the progress bar stays visible.
            if (bundle != null) {
                int i = HomeActivity.flag;
                // A missing list throws NullPointerException, which the catch below logs, leaving
                // the progress bar shown.
                songs = Objects.requireNonNull(bundle.getParcelableArrayList("extraArrayListSong"));
                adapter.displayedSongs = songs;
                // Both adapter fields hold the same list.
                adapter.allSongs = songs;
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "ini " + e.getMessage());
            e.printStackTrace();
        }

        ApiClient.createApi(1).getAppInfo("com.LorbeDor.Mp3LaguDaraAyu").enqueue(new SongLoadCallback(viewModel));
        // Tied to the view's lifecycle, the observer stops after onDestroyView.
        viewModel.title.observe(getViewLifecycleOwner(), new SongFragmentInfoObserver(this));
        adapter.playbackListener = new PlayerCallback() {
            @Override
            public void onPlayerReady(SongPlayer songPlayer) {
                // Failures from playing or from the ad call are only printed.
                try {
                    SongFragment.this.homeActivity.playSong(songPlayer);
                    SongFragment.this.homeActivity.adData.getValue().showInterstitial(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        adapter.songActionListener = new SongActionCallback() {
            @Override
            public void onRemove(Song song) {
            }

            @Override
            public void onPlay(Song song) {
                // The insert happens in onStart of the PlayerStateCallback passed to the dialog;
                // onStop does nothing.
                DialogUtil.showConfirmDialog(dialogBuilder, getString(R.string.confirmation), getString(R.string.msg_add_to_favorite, song.getTitle()), new PlayerStateCallback() {
                    @Override
                    public void onStart() {
                        // Checks by song id so the same song is not added twice.
                        boolean isFav = FavoriteDao.getInstance(getContext()).isFavorite(song.getId());

                        if (!isFav) {
                            long rowId = FavoriteDao.getInstance(getContext())
                                    .insertFavorite(song);
                            // A row id above zero counts as success; zero or a negative id shows
                            // the failure toast.
                            if (rowId > 0) {
                                Toast.makeText(getContext(), getString(R.string.msg_success_add_to_favorite, song.getTitle()), Toast.LENGTH_SHORT).show();
                                refreshListener.refresh();
                            } else {
                                Toast.makeText(getContext(), getString(R.string.msg_failed_add_to_favorite, song.getTitle()), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), getString(R.string.msg_song_ready_on_favorite, song.getTitle()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStop() {

                    }
                });
            }

            @Override
            public void onShare(Song song) {
                DialogUtil.showAddToPlaylistDialog(getContext(), song, new SongSelectCallback() {
                    @Override
                    public void onSelect(Song song) {
                        // The selected song is not used here.
                        presenter.onRefresh();
                    }
                });
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Unlike the other fragments, super runs before unbind here.
        super.onDestroyView();
        unbinder.unbind();
    }

}
