/*
 * Copies the four row views of a playlist song item into the ViewHolder's public fields and clears
 * them again on unbind. The constructor looks each view up by id inside source and fails at once
 * if a view is missing or has the wrong type.
 */
package com.LorbeDor.Mp3LaguDaraAyu.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.LorbeDor.Mp3LaguDaraAyu.R;

import butterknife.internal.Utils;

public class ListSongPlaylistAdaper$ViewHolder_ViewBinding implements Unbinder {
    public ListSongPlaylistAdaper.ViewHolder target;

    public ListSongPlaylistAdaper$ViewHolder_ViewBinding(ListSongPlaylistAdaper.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
        target.imgSong = Utils.findRequiredViewAsType(source, R.id.imgSong, "field 'imgSong'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ListSongPlaylistAdaper.ViewHolder target = this.target;
        // Clearing target before the fields means a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvArtist = null;
        target.imgSong = null;
        target.imgMore = null;
    }
}
