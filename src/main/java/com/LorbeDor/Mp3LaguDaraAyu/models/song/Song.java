/*
 * Carries one song's id, title, artist, image, stream URL and lyric, and writes them to a Parcel
 * as six strings in that order. The public constructor leaves lyric null. Only the Parcel
 * constructor fills lyric, from the sixth string.
 */
package com.LorbeDor.Mp3LaguDaraAyu.models.song;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song, as the server sends it and as the database rows store it; the lyric comes only from
 * the server.
 */
public class Song implements Parcelable {
    private String id;
    private String title;
    private String artist;
    private String img;
    private String url;
    private String lyric;

    /**
     * lyric is not set here, so a Song built this way returns null from getLyric and writes that
     * null as its sixth string.
     */
    public Song(String id, String title, String artist, String img, String url) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.img = img;
        this.url = url;
    }

    protected Song(Parcel in) {
        // Reads the first five strings in write order through the public constructor, then reads
        // the lyric, which writeToParcel writes last.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        lyric = in.readString();
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getLyric() {
        return lyric;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(img);
        dest.writeString(url);
        dest.writeString(lyric);
    }
}
