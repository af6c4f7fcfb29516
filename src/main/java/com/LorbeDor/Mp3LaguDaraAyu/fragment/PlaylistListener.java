/*
 * Menu listener for the playlist grid, holding the PlaylistFragment that created it.
 */
package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListGridSongPlaylistAdapter;

public class PlaylistListener implements ListGridSongPlaylistAdapter.MenuListener {

    public final PlaylistFragment fragment;

    public PlaylistListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

}
