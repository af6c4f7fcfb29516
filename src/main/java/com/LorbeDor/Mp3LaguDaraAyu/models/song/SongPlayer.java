/*
 * Pairs a song list with the index to start playing from and sends both through a Parcel, the int
 * first and then the typed song list. MusicPlayerService reads it from the "songPlayer" extra and
 * passes position as the start index of setMediaItems.
 */
package com.LorbeDor.Mp3LaguDaraAyu.models.song;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A list of songs to play and the position to start from.
 */
public class SongPlayer implements Parcelable {
    /**
     * Index into songs. The service starts the player at this item, so it has to lie within the
     * list.
     */
    private final int position;
    private final ArrayList<Song> songs;

    public SongPlayer(int position, ArrayList<Song> songs) {
        this.position = position;
        this.songs = songs;
    }

    protected SongPlayer(Parcel in) {
        // Left-to-right argument evaluation reads the int before the list, the same order
        // writeToParcel writes them.
        this(in.readInt(), in.createTypedArrayList(Song.CREATOR));
    }

    public static final Creator<SongPlayer> CREATOR = new Creator<SongPlayer>() {
        @Override
        public SongPlayer createFromParcel(Parcel in) {
            return new SongPlayer(in);
        }

        @Override
        public SongPlayer[] newArray(int size) {
            return new SongPlayer[size];
        }
    };

    public int getPosition() {
        return position;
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
        dest.writeInt(position);
        dest.writeTypedList(songs);
    }
}
