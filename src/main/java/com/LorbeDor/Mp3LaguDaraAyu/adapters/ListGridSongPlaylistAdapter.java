/*
 * Backs the grid of playlist tiles and supports search by name. Binding shows a tile's name and a
 * plural-aware song count. Each tile and its more button get a listener built from the holder and
 * that playlist. The filter builds a new list from allPlaylists and then replaces playlists with
 * it. Each ViewHolder keeps a reference to this adapter, so listeners given only the holder can
 * reach the adapter's callbacks.
 */
package com.LorbeDor.Mp3LaguDaraAyu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.GridPlaylist;

import app.ui.listener.GridPlaylistClickListener;
import app.ui.listener.GridPlaylistMoreClickListener;

import java.util.ArrayList;

/**
 * Grid of playlist tiles, each with its name and song count; playlists is the list on screen and
 * allPlaylists the full list the filter searches by name.
 */
public class ListGridSongPlaylistAdapter extends RecyclerView.Adapter<ListGridSongPlaylistAdapter.ViewHolder> implements Filterable {

    /**
     * These two callbacks are marker interfaces, set from outside and reached by the tile
     * listeners through the holder's adapter.
     */
    public ItemClickListener clickListener;
    public MenuListener menuListener;
    /**
     * playlists is what the grid shows and counts. allPlaylists stays the full source for
     * filtering.
     */
    public ArrayList<GridPlaylist> playlists = new ArrayList<>();
    public ArrayList<GridPlaylist> allPlaylists = new ArrayList<>();

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        GridPlaylist playlist = playlists.get(i);
        holder.tvPlaylistName.setText(playlist.getNamePlaylist().getName());
        int count = playlist.getSongs().size();
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // For example, 1 and 5 can use different wordings.
        holder.tvSongCount.setText(holder.itemView.getResources().getQuantityString(R.plurals.song_count, count, count));
        // New listeners are made on every bind, so a recycled holder always acts on the playlist
        // it now shows.
        holder.itemView.setOnClickListener(new GridPlaylistClickListener(holder, playlist));
        holder.imgBtnMore.setOnClickListener(new GridPlaylistMoreClickListener(holder, playlist));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_grid_playlist, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                // An empty query hands back allPlaylists itself and not a copy, so playlists and
                // allPlaylists become the same list.
                ArrayList<GridPlaylist> result = allPlaylists;
                if (!query.isEmpty()) {
                    result = new ArrayList<>();
                    for (GridPlaylist playlist : allPlaylists) {
                        // The match is a case-insensitive substring of the name. For example,
                        // "mix" matches "Rock MIX 2".
                        if (playlist.getNamePlaylist().getName().toLowerCase().contains(query)) {
                            result.add(playlist);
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
                // Filter calls publishResults on the main thread, and only there is the shown list
                // swapped and the grid redrawn.
                playlists = (ArrayList<GridPlaylist>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Marks the tile tap callback; GridPlaylistClickListener casts it to the fragment's own.
     */
    public interface ItemClickListener {
    }

    /**
     * Marks the tile menu callback; GridPlaylistMoreClickListener casts it to the fragment's own.
     */
    public interface MenuListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The ViewHolder is an inner class, so each holder carries its adapter, and the tile
         * listeners use that to get the adapter's callbacks.
         */
        public final ListGridSongPlaylistAdapter adapter = ListGridSongPlaylistAdapter.this;
        public final TextView tvPlaylistName;
        public final TextView tvSongCount;
        public final ImageButton imgBtnMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPlaylistName = itemView.findViewById(R.id.tvPlaylistName);
            tvSongCount = itemView.findViewById(R.id.tvSongCount);
            imgBtnMore = itemView.findViewById(R.id.imgBtnMore);
        }
    }
}
