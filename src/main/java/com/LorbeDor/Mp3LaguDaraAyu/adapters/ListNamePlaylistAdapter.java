/*
 * Shows playlist names as rows of item_name_playlist. On each bind, the row gets a
 * NamePlaylistAddClickListener built from its holder and the playlist at that position. The caller
 * fills playlists and sets listener, and this class never reads listener itself. Each ViewHolder
 * keeps a reference to its adapter, so a listener built from the holder alone can reach the
 * adapter's fields.
 */
package com.LorbeDor.Mp3LaguDaraAyu.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.models.playlist.NamePlaylist;

import app.ui.listener.NamePlaylistAddClickListener;

import java.util.ArrayList;

/**
 * Playlist names in the add-to-playlist dialog; a tap adds the dialog's song to that playlist.
 */
public class ListNamePlaylistAdapter extends RecyclerView.Adapter<ListNamePlaylistAdapter.ViewHolder> {

    /**
     * Not read in this class; holders expose it through their adapter field.
     */
    public ItemClickListener listener;
    /**
     * Read on every count and bind, so the adapter must be notified after the caller changes it or
     * the rows go stale.
     */
    public ArrayList<NamePlaylist> playlists = new ArrayList<>();

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        NamePlaylist playlist = playlists.get(i);
        holder.tvPlaylistName.setText(playlist.getName());
        // A new listener is made on every bind, so a recycled row is tied to the playlist it now
        // shows and not the one it showed before.
        holder.itemView.setOnClickListener(new NamePlaylistAddClickListener(holder, playlist));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_name_playlist, viewGroup, false));
    }

    /**
     * Marks the row tap callback; NamePlaylistAddClickListener casts it to AddSongDialogListener.
     */
    public interface ItemClickListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The enclosing adapter, for code that only holds the holder.
         */
        public final ListNamePlaylistAdapter adapter = ListNamePlaylistAdapter.this;
        public final TextView tvPlaylistName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPlaylistName = itemView.findViewById(R.id.tvPlaylistName);
        }
    }
}
