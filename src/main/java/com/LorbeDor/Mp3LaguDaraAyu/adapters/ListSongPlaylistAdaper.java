/*
 * Adapter for a searchable song list whose rows show title, artist, a thumbnail and a menu button.
 * songs is what the RecyclerView shows, and allSongs is the source that SongFilter searches;
 * publishing a filter result swaps songs and redraws the list. Each bind gives the row new click
 * listeners built from the holder. Each holder carries a reference to this adapter, so those
 * listeners can reach its state.
 */
package com.LorbeDor.Mp3LaguDaraAyu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import app.ui.listener.PlaylistSongClickListener;
import app.ui.listener.PlaylistSongMenuListener;
import app.callbacks.SongOptionCallback;
import app.callbacks.PlayerCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ListSongPlaylistAdaper extends RecyclerView.Adapter implements Filterable {

    public PlayerCallback playListener;
    public SongOptionCallback menuListener;
    /**
     * Shown list, read by getItemCount and onBindViewHolder; after an empty query it is the same
     * object as allSongs.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public ArrayList<Song> allSongs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        Song song = songs.get(i);
        holder.tvTitle.setText(song.getTitle());
        holder.tvArtist.setText(song.getArtist());

        // The listener keeps position i as it was at bind time.
        holder.itemView.setOnClickListener(new PlaylistSongClickListener(holder, i));

        String path = song.getImg();
        // Glide decodes the image at 100 by 100 pixels and shows the same drawable while loading
        // and when the load fails.
        Glide.with(holder.itemView.getContext())
                .load(path)
                .apply(new RequestOptions().override(100, 100))
                .placeholder(holder.itemView.getResources().getDrawable(R.drawable.photo_male_3))
                .error(holder.itemView.getResources().getDrawable(R.drawable.photo_male_3))
                .into(holder.imgSong);

        holder.imgMore.setOnClickListener(new PlaylistSongMenuListener(holder, song));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_music_song, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call; it reads and writes this adapter's lists.
        return new SongFilter(this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvArtist)
        public TextView tvArtist;
        @BindView(R.id.imgSong)
        public ImageView imgSong;
        @BindView(R.id.imgMore)
        public ImageButton imgMore;

        // Gives the click listeners access to the adapter that owns this holder
        public final ListSongPlaylistAdaper adapter = ListSongPlaylistAdaper.this;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
