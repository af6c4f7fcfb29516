/*
 * Bundles a playlist's name entry with its songs so the pair can travel in a Parcel. The name is
 * written with NamePlaylist's own writer and read back with NamePlaylist.CREATOR, followed by the
 * typed song list. writeToParcel and createFromParcel must keep that order.
 */
package com.LorbeDor.Mp3LaguDaraAyu.models.playlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.util.ArrayList;

/**
 * A playlist together with its songs, as the grid shows it and the playlist screen receives it.
 */
public class GridPlaylist implements Parcelable {
    private final NamePlaylist namePlaylist;
    /**
     * Held as passed, so the caller's list and this one are the same object.
     */
    private final ArrayList<Song> songs;

    public GridPlaylist(NamePlaylist namePlaylist, ArrayList<Song> songs) {
        this.namePlaylist = namePlaylist;
        this.songs = songs;
    }

    public static final Creator<GridPlaylist> CREATOR = new Creator<GridPlaylist>() {
        @Override
        public GridPlaylist createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the name's two strings are read before
            // the song list, matching writeToParcel.
            return new GridPlaylist(NamePlaylist.CREATOR.createFromParcel(in), in.createTypedArrayList(Song.CREATOR));
        }

        @Override
        public GridPlaylist[] newArray(int size) {
            return new GridPlaylist[size];
        }
    };

    public NamePlaylist getNamePlaylist() {
        return namePlaylist;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name fields with no class marker, which is why the reader calls
        // NamePlaylist.CREATOR directly.
        namePlaylist.writeToParcel(dest, flags);
        dest.writeTypedList(songs);
    }
}
