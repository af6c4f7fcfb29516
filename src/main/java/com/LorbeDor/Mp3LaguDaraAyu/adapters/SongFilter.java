/*
 * Searches the adapter's full song list for a case-insensitive match in title or artist. Android's
 * Filter runs performFiltering on a worker thread, then runs publishResults on the UI thread,
 * which installs the result as the shown list and redraws.
 */
package com.LorbeDor.Mp3LaguDaraAyu.adapters;

import android.widget.Filter;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.util.ArrayList;

public class SongFilter extends Filter {

    public final ListSongPlaylistAdaper adapter;

    public SongFilter(ListSongPlaylistAdaper adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The query must be non-null; lowercasing both sides makes "LOVE" match a title "Love
        // Song".
        String filterPattern = charSequence.toString().toLowerCase();
        ArrayList<Song> filtered;

        if (filterPattern.isEmpty()) {
            // An empty query returns allSongs itself, not a copy.
            filtered = adapter.allSongs;
        } else {
            ArrayList<Song> songs = new ArrayList<>();
            for (Song song : adapter.allSongs) {
                // Title and artist must be non-null for every song scanned.
                if (song.getTitle().toLowerCase().contains(filterPattern)
                        || song.getArtist().toLowerCase().contains(filterPattern)) {
                    songs.add(song);
                }
            }
            // This runs off the main thread: only publishResults sets the shown list.
            filtered = songs;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filtered;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.songs = (ArrayList<Song>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}
