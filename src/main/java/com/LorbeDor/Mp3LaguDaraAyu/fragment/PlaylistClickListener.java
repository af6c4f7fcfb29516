package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;

/**
 * Playlist tile tap callback holding the fragment that opens the playlist.
 */
public class PlaylistClickListener implements ListGridSongPlaylistAdapter.ItemClickListener {

    /**
     * The fragment that opens the tapped playlist, held for as long as this listener lives.
     */
    public final PlaylistFragment fragment;

    public PlaylistClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

}
