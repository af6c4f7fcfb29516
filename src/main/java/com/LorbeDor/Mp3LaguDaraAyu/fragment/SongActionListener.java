/*
 * Menu callback for the favorite list, holding the FavoriteFragment that created it.
 */
package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import app.callbacks.EmptyCallback;

public class SongActionListener implements EmptyCallback {

    public final FavoriteFragment fragment;

    public SongActionListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

}
