/*
 * Holds a playlist's id and name as strings and flattens them into a Parcel as two strings, id
 * first.
 */
package com.LorbeDor.Mp3LaguDaraAyu.models.playlist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist row: its database id, as text, and its name.
 */
public class NamePlaylist implements Parcelable {
    private final String id;
    private final String name;

    public NamePlaylist(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static final Creator<NamePlaylist> CREATOR = new Creator<NamePlaylist>() {
        @Override
        public NamePlaylist createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first string read becomes id and the
            // second becomes name, matching writeToParcel.
            return new NamePlaylist(in.readString(), in.readString());
        }

        @Override
        public NamePlaylist[] newArray(int size) {
            return new NamePlaylist[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with createFromParcel.
        dest.writeString(id);
        dest.writeString(name);
    }
}
