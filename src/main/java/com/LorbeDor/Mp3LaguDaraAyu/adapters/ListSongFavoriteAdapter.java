/*
 * Shows favorite songs with title, artist and a 100 by 100 cover, and filters them with a
 * case-insensitive substring match on title or artist. allSongs is the full list the filter
 * searches; songs is the list on screen. Publishing a filter result replaces songs, and an empty
 * query puts allSongs itself back on screen. A row tap gets a FavoriteSongClickListener with the
 * row's position in songs. The more button gets a FavoriteSongMenuListener with the song itself.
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

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.callbacks.EmptyCallback;
import app.callbacks.PlayerCallback;
import app.ui.listener.FavoriteSongClickListener;
import app.ui.listener.FavoriteSongMenuListener;

import java.util.ArrayList;

/**
 * Adapter for the favorite songs; songs is the list on screen and allSongs the full list the
 * filter searches by title and artist.
 */
public class ListSongFavoriteAdapter extends RecyclerView.Adapter<ListSongFavoriteAdapter.ViewHolder> implements Filterable {

    /**
     * Neither callback is read in this class; the holder's adapter field exposes them.
     */
    public PlayerCallback favoriteListener;
    public EmptyCallback menuListener;
    public ArrayList<Song> songs = new ArrayList<>();
    public ArrayList<Song> allSongs = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count drops when a query hides songs.
        return songs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        Song song = songs.get(i);
        holder.tvTitle.setText(song.getTitle());
        holder.tvArtist.setText(song.getArtist());
        // The position indexes songs, the shown list, and not allSongs. After a filter, position 0
        // is the first match, and notifyDataSetChanged rebinds every row so the position stays
        // current.
        holder.itemView.setOnClickListener(new FavoriteSongClickListener(holder, i));
        // Glide decodes the cover at 100 by 100. The same drawable shows while the image loads and
        // when it fails to load.
        Glide.with(holder.itemView.getContext())
                .load(song.getImg())
                .apply(new RequestOptions().override(100, 100))
                .placeholder(R.drawable.photo_male_3)
                .error(R.drawable.photo_male_3)
                .into(holder.imgSong);
        holder.imgMore.setOnClickListener(new FavoriteSongMenuListener(holder, song));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_music_song, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering off the main thread and then calls publishResults on it,
        // so songs is only replaced on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercasing both the query and the fields makes the match case-insensitive. For
                // example, "LOVE" becomes "love" and matches a title "My Love" or an artist
                // "Lovers".
                String query = charSequence.toString().toLowerCase();
                // An empty query skips the loop and returns allSongs itself, not a copy.
                ArrayList<Song> result = allSongs;
                if (!query.isEmpty()) {
                    result = new ArrayList<>();
                    for (Song song : allSongs) {
                        if (song.getTitle().toLowerCase().contains(query)
                                || song.getArtist().toLowerCase().contains(query)) {
                            result.add(song);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // After an empty query, songs and allSongs are the same list object. Until the
                // next non-empty query, a change to one shows in the other.
                songs = (ArrayList<Song>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ListSongFavoriteAdapter adapter = ListSongFavoriteAdapter.this;
        public final TextView tvTitle;
        public final TextView tvArtist;
        public final ImageView imgSong;
        public final ImageButton imgMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvArtist = itemView.findViewById(R.id.tvArtist);
            imgSong = itemView.findViewById(R.id.imgSong);
            imgMore = itemView.findViewById(R.id.imgMore);
        }
    }
}
