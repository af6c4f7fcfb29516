/*
 * Assigns the fragment's list and progress bar from the inflated layout by id and nulls them on
 * unbind. Each lookup fails at once if the view is absent or of another type.
 */
package com.LorbeDor.Mp3LaguDaraAyu.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.LorbeDor.Mp3LaguDaraAyu.R;

import butterknife.internal.Utils;

public class PlaylistFragment_ViewBinding implements Unbinder {
    public PlaylistFragment target;

    public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PlaylistFragment target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
    }
}
