package app.download;

/**
 * Glide target of buildMediaDescription: like BitmapTarget, stores the loaded art in
 * DialogUtil.lastBitmap.
 */
public class MediaArtTarget extends BitmapTarget {
}
