/*
 * Static helpers for media parsing, SQLite bookkeeping, Glide image loading and Android dialogs
 * and windows. The media helpers check Vorbis headers, build and parse PSSH atoms, pass CEA
 * caption bytes from SEI units to track outputs, read WAV fmt chunks and MPEG-TS PCR values, and
 * load DASH initialization chunks. saveVersion creates the version table on first write, and
 * loadVersion checks tableExists first, so reading before any write returns -1 instead of failing.
 * getImageType and getImageOrientation mark the stream before the parser loops, which reset to
 * that mark after each parser. Two static fields carry shared state: cachedInstance holds the
 * event bus, and lastBitmap passes a bitmap from a Glide target back to the method that started
 * the load.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorbeDor.Mp3LaguDaraAyu.R;
import com.LorbeDor.Mp3LaguDaraAyu.adapters.ListNamePlaylistAdapter;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.bumptech.glide.load.ImageHeaderParser;

import app.callbacks.PlayerStateCallback;
import app.callbacks.SongSelectCallback;
import app.db.dao.PlaylistDao;
import app.task.PlaylistLoadTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.database.DatabaseIOException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.InitializationChunk;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class DialogUtil {


    /**
     * Holds the bus that getInstance returns. It stays null until the first getInstance call, and
     * because it is public, code outside getInstance can also set it.
     */
    public static EventBus cachedInstance = null;

    /**
     * Creates the version table on first use, then stores one row per (feature, instanceUid).
     * replaceOrThrow overwrites an existing row with that primary key instead of adding a second.
     * Any SQLException comes back wrapped in DatabaseIOException.
     */
    public static void saveVersion(SQLiteDatabase database, int feature, String instanceUid, int version) throws DatabaseIOException {
        try {
            // IF NOT EXISTS lets every save run this statement. The composite primary key is what
            // lets replaceOrThrow replace a row, and loadVersion queries these same column names.
            database.execSQL("CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))");
            ContentValues values = new ContentValues();
            values.put("feature", feature);
            values.put("instance_uid", instanceUid);
            values.put("version", version);
            database.replaceOrThrow("ExoPlayerVersions", null, values);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }

    }

    /**
     * Applies the color to each menu item's icon with SRC_ATOP, which keeps the icon's own alpha
     * shape. Items with no icon are skipped.
     */
    public static void tintMenuIcons(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate gives this drawable its own state, so the filter does not reach other
                // drawables loaded from the same resource.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

        }
    }

    /**
     * Throws IllegalArgumentException carrying errorMessage when expression is false, and does
     * nothing otherwise.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }



    /**
     * When the flag named exception is true, each check returns false instead of throwing
     * ParserException.
     */
    public static boolean checkVorbisHeader(int t, ParsableByteArray buffer, boolean exception) throws ParserException {
        // Seven bytes is the least the checks below read: one type byte and six identifier bytes.
        if (buffer.bytesLeft() < 7) {
            if (exception) {
                return false;
            }
            throw new ParserException("too short header: " + buffer.bytesLeft());
        }
        int type = buffer.readUnsignedByte();
        if (type != t) {
            if (exception) {
                return false;
            }
            throw new ParserException("expected header type " + Integer.toHexString(t));
        }
        // The && chain stops at the first byte that does not match, so after a false result the
        // buffer position depends on how many bytes matched.
        if (buffer.readUnsignedByte() == 118 && buffer.readUnsignedByte() == 111 && buffer.readUnsignedByte() == 114 && buffer.readUnsignedByte() == 98 && buffer.readUnsignedByte() == 105 && buffer.readUnsignedByte() == 115) {
            return true;
        }
        if (exception) {
            return false;
        }
        throw new ParserException("expected characters 'vorbis'");

    }

    /**
     * Builds a version 0 atom, with no key id list, around data.
     */
    public static byte[] buildPsshAtom(UUID drmSchemeUuid, byte[] data) {
        return buildPsshAtomWithKeyIds(drmSchemeUuid, null, data);
    }

    /**
     * The base size is 32 bytes: size, type, version and flags, a 16-byte UUID and a 4-byte data
     * size. Each key id adds 16 bytes and the id list adds a 4-byte count. Example: one key id and
     * 10 data bytes give 32 + 10 + 4 + 16 = 62.
     */
    public static byte[] buildPsshAtomWithKeyIds(UUID drmSchemeUuid, UUID[] keyIds,
                                                 byte[] data) {
        int dataLength = data != null ? data.length : 0;
        int size = 32 + dataLength;
        if (keyIds != null) {
            size += 4 + keyIds.length * 16;
        }
        ByteBuffer psshBuffer = ByteBuffer.allocate(size);
        psshBuffer.putInt(size);
        psshBuffer.putInt(0x70737368); // atom header: pssh
        // A non-null keyIds, even an empty array, switches the atom to version 1 and writes the
        // count field.
        psshBuffer.putInt(keyIds != null ? 0x01000000 : 0); // atom version followed by 3 empty bytes.
        psshBuffer.putLong(drmSchemeUuid.getMostSignificantBits()); // atom UUID
        psshBuffer.putLong(drmSchemeUuid.getLeastSignificantBits());

        if (keyIds != null) {
            psshBuffer.putInt(keyIds.length); // key id count
            for (UUID keyId : keyIds) {
                psshBuffer.putLong(keyId.getMostSignificantBits());
                psshBuffer.putLong(keyId.getLeastSignificantBits());
            }
        }

        // For null or empty data the size field is not written, but ByteBuffer.allocate zero-fills
        // the array, so the last 4 bytes already read as size 0.
        if (data != null && data.length != 0) {
            psshBuffer.putInt(data.length); // DRM initialization data size
            psshBuffer.put(data); // DRM initialization data
        }

        return psshBuffer.array();
    }

    /**
     * Walks the payloads of one SEI unit in turn. Each payload starts with a lacing-coded type and
     * size, and after any handling the position jumps to the payload's end, so bytes left unread
     * are skipped. The loop needs more than one byte left because the type and the size take at
     * least one byte each.
     */
    public static void consumeCeaSei(long presentationTimeUs, ParsableByteArray seiBuffer,
                                     TrackOutput[] ceaDataChannels) {
        while (seiBuffer.bytesLeft() > 1) {
            // Parse payload type.
            int payloadType = readLacingValue(seiBuffer);

            // Parse payload size.
            int payloadSize = readLacingValue(seiBuffer);
            // If the size came back as -1, this value is meaningless and the branch below replaces
            // it.
            int nextNalUnitPosition = seiBuffer.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                // A bad size abandons the rest of the unit by jumping to seiBuffer.limit().
                nextNalUnitPosition = seiBuffer.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                if (providerCode == 0x31) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 0x2F) {
                    seiBuffer.skipBytes(1); // ignore additional_cc_data_flag.
                }
                // A caption is accepted only with country 0xB5, provider 0x31 or 0x2F and user
                // data type 3. Provider 0x31 must also match the user identifier checked below.
                boolean messageIsSupportedCeaCaption =
                        countryCode == 0xB5
                                && (providerCode == 0x31 || providerCode == 0x2F)
                                && userDataTypeCode == 0x03;
                if (providerCode == 0x31) {
                    // CEA-708.
                    messageIsSupportedCeaCaption &= userIdentifier == 0x47413934; // "GA94";
                }
                if (messageIsSupportedCeaCaption) {
                    handleCeaCcData(presentationTimeUs, seiBuffer, ceaDataChannels);
                }
            }
            // Moving the position here also skips whatever handleCeaCcData left unread.
            seiBuffer.setPosition(nextNalUnitPosition);
        }
    }

    /**
     * Reads a value stored as a run of 255 bytes followed by a final byte, advancing the position
     * of {@code data} past the value.
     *
     * @param data Buffer to parse.
     * @return Parsed value, or -1 if no value is available.
     */
    public static int readLacingValue(ParsableByteArray data) {
        // Example: the bytes 255, 255, 10 give 520 and advance three bytes. If the buffer runs out
        // during a run of 255 bytes, the result is -1 and the position is left at the limit.
        int accumulator = 0;
        int value;
        do {
            if (data.bytesLeft() == 0) {
                return -1;
            }
            value = data.readUnsignedByte();
            accumulator += value;
        } while (value == 255);
        return accumulator;
    }

    /**
     * Writes the cc_data triplets of {@code seiBuffer} to every channel in
     * {@code ceaDataChannels} as one sample, if the process flag is set.
     */
    public static void handleCeaCcData(long presentationTimeUs, ParsableByteArray seiBuffer,
                                       TrackOutput[] ceaDataChannels) {
        // Bit 0x40 of the first byte is the process flag and its low five bits are the triplet
        // count. The byte after it is skipped.
        int b = seiBuffer.readUnsignedByte();
        boolean processCcDataFlag = (b & 0x40) != 0;
        if (!processCcDataFlag) {
            return;
        }

        seiBuffer.skipBytes(1);
        // Example: b = 0x43 sets the flag and gives ccCount 3, so sampleLength is 9 bytes.
        int ccCount = b & 0x1f;
        int sampleLength = ccCount * 3;
        int sampleStartPosition = seiBuffer.getPosition();

        for (TrackOutput ceaTrackOutput : ceaDataChannels) {
            // Every channel gets the same bytes, so the position is rewound before each one.
            // Afterwards it sits past the triplets, and consumeCeaSei then moves it to the payload
            // end.
            seiBuffer.setPosition(sampleStartPosition);
            ceaTrackOutput.sampleData(seiBuffer, sampleLength);
            ceaTrackOutput.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
        }

    }

    /**
     * Minutes and seconds are what remains after whole hours and whole minutes, and hours do not
     * wrap at 24. Example: 3,725,000 ms is 3,725 s, which gives 1 hour, 62 - 60 = 2 minutes and
     * 3725 - 3720 = 5 seconds, printed as 01:02:05.
     */
    public static String formatDuration(long millis) {
        return String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * A shared slot that loadBitmapBlocking and buildMediaDescription each clear, fill through
     * their Glide target, and read once into returns.
     */
    public static Bitmap lastBitmap;

    public static Bitmap loadBitmapBlocking(Context context, String url) {
        // Cleared first so a bitmap left by an earlier call is never returned. The result is null
        // unless BitmapTarget stores one before into returns.
        lastBitmap = null;
        Glide.with(context).asBitmap().load(url).into(new BitmapTarget());
        return lastBitmap;
    }

    public static void openAppStorePage(Activity activity) {
        // Tries the market: scheme first, and falls back to the web store page for the same
        // package id if no activity can handle it. An ActivityNotFoundException from that second
        // start is not caught.
        final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * Fetches EventBus.getDefault once and reuses the cached reference after that.
     */
    public static EventBus getInstance() {
        if (cachedInstance == null) {
            cachedInstance = EventBus.getDefault();
        }

        return cachedInstance;
    }

    /**
     * Requests the song image at 50x50 through MediaArtTarget. Whatever lastBitmap holds once into
     * returns, null included, becomes the icon and both the album art and display icon extras.
     */
    public static MediaDescriptionCompat buildMediaDescription(Context context, Song song) {

        Bundle extras = new Bundle();
        String artUri = song.getImg();
        lastBitmap = null;
        Glide.with(context).asBitmap().load(artUri)
                .apply(new RequestOptions().override(50, 50))
                .into(new MediaArtTarget());

        Bitmap bitmap = lastBitmap;
        extras.putParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
        extras.putParcelable(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);

        return new MediaDescriptionCompat.Builder()
                .setTitle(song.getTitle())
                .setSubtitle(song.getArtist())
                .setIconBitmap(bitmap)
                .setExtras(extras)
                .build();
    }

    /**
     * Integer.MIN_VALUE counts as an unknown dimension and fails the check. Example: 640x360 fails
     * because 640 is above 512, while 512x384 passes.
     */
    public static boolean isValidResolution(int width, int height) {
        return width != Integer.MIN_VALUE &&
                height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }


    /**
     * The message is parsed as HTML. "No" calls callback.onStop and "Ok" calls callback.onStart,
     * and because the dialog is not cancelable, back presses and taps outside do not close it.
     */
    public static void showConfirmDialog(final AlertDialog.Builder alert, String title, String message, PlayerStateCallback callback) {

        alert.setTitle(title);
        alert.setMessage(Html.fromHtml(message));
        alert.setNegativeButton("No", new NegativeClickListener(callback));

        alert.setPositiveButton("Ok", new PositiveClickListener(callback));
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Works like showConfirmDialog with caller-supplied labels: okTxt goes on the positive button,
     * which calls onStart, and yesTxt on the negative button, which calls onStop.
     */
    public static void showCustomConfirmDialog(final AlertDialog.Builder alert, String title, String message, String okTxt, String yesTxt, PlayerStateCallback callback) {
        alert.setTitle(title);
        alert.setMessage(Html.fromHtml(message));
        alert.setNegativeButton(yesTxt, new NegativeClickListener(callback));

        alert.setPositiveButton(okTxt, new PositiveClickListener(callback));
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * Shows the playlist dialog and starts loading playlist names in the background. It then wires
     * four listeners: choosing an existing name, the create button, adding a typed name, and the
     * close icon.
     */
    public static void showAddToPlaylistDialog(Context context, Song song, SongSelectCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_playlist);

        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        AppCompatButton btnCreate = dialog.findViewById(R.id.btnCreateNew);
        LinearLayout llAddPlaylist = dialog.findViewById(R.id.ll_add_playlist);
        EditText edtPlaylistName = dialog.findViewById(R.id.edt_playlist_name);
        Button btnAdd = (AppCompatButton) dialog.findViewById(R.id.btnAddNamePlaylist);


        ListNamePlaylistAdapter listNamePlaylistAdapter = new ListNamePlaylistAdapter();
        recyclerView.setAdapter(listNamePlaylistAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        PlaylistLoadCallback playlistLoadCallback = new PlaylistLoadCallback(listNamePlaylistAdapter, btnCreate, llAddPlaylist);
        // The task holds its callback weakly; the dialog's list keeps it until the playlists arrive.
        recyclerView.setTag(playlistLoadCallback);
        new PlaylistLoadTask(playlistLoadCallback, PlaylistDao.getInstance(context))
                .execute();

        // The adapter's listener receives the song, the dialog and the callback, so choosing a
        // listed playlist can add the song and close the dialog.
        listNamePlaylistAdapter.listener = new AddSongDialogListener(context, song, dialog, callback);
        btnCreate.setOnClickListener(new PlaylistCreateListener(dialog, context, song, callback));
        btnClose.setOnClickListener(new DismissClickListener(dialog));
        btnAdd.setOnClickListener(
                new AddPlaylistNameListener(edtPlaylistName, context, song, dialog, callback));

        dialog.show();

    }

    /**
     * color is a color resource id, resolved through getResources. Below Lollipop the window is
     * left unchanged.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status bar color shows only when the window draws system bar backgrounds and the
            // status bar is not translucent, so both flags are set before the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(color));
        }
    }

    /**
     * On API 24 and up, compact mode separates block elements with single line breaks. Older
     * versions use the one-argument fromHtml.
     */
    public static final Spanned toSpanned(String s) {
        CharSequence html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html =  android.text.Html.fromHtml(s, android.text.Html.FROM_HTML_MODE_COMPACT);
        } else {
            html = android.text.Html.fromHtml(s);
        }
        Spanned spannedHtml = (Spanned) html;

        return spannedHtml ;
    }

    public static void setOptionalInteger(MediaFormat format, String key, int value) {
        // -1 stands for an absent value, and in that case the key is left unset on the format.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    // from PsshAtomUtil
    public static UUID parsePsshUuid(byte[] atom) {
        // Returns the system UUID of a version 0 or 1 pssh atom, or null if any field does not
        // match. Thirty-two bytes is the smallest such atom: size, type, version and flags, UUID
        // and data size.
        ParsableByteArray atomData = new ParsableByteArray(atom);
        if (atomData.limit() < 32) {
            return null;
        }
        atomData.setPosition(0);
        // The size must equal the size of the atom.
        if (atomData.readInt() != atomData.bytesLeft() + 4) {
            return null;
        }
        // The atom must start with a pssh header.
        if (atomData.readInt() != 0x70737368) { // type=pssh
            return null;
        }
        // The version is the top byte of the full-box word, and the flag bits are dropped.
        int atomVersion = atomData.readInt() >> 24 & 0xFF;
        if (atomVersion > 1) {
            Log.w("PsshAtomUtil", "Unsupported pssh version: " + atomVersion);
            return null;
        }
        // version 0 pssh has version 0 and flags 0.
        // version 1 pssh has version 1 and flags 0.
        UUID uuid = new UUID(atomData.readLong(), atomData.readLong());
        if (atomVersion == 1) {
            // Version 1 atoms carry a key id count followed by 16 bytes per id, all skipped here.
            atomData.skipBytes(atomData.readUnsignedIntToInt() * 16);
        }
        // Data size
        int dataSize = atomData.readUnsignedIntToInt();
        // The data size must account for every remaining byte, so trailing bytes also give null.
        if (dataSize != atomData.bytesLeft()) {
            return null;
        }
        byte[] subsequentData = new byte[dataSize];
        atomData.readBytes(subsequentData, 0, dataSize);
        return uuid;
    }

    public static void extractChunk(DataSource dataSource,
                                    Representation representationHolder, ChunkExtractor chunkExtractorWrapper,
                                    RangedUri segment)
            throws IOException, InterruptedException {

        // The segment's range is resolved against the representation's base URL and tagged with
        // its cache key, so cached data for the segment can be found.
        DataSpec dataSpec =
                new DataSpec.Builder()
                        .setUri(segment.resolveUri(representationHolder.baseUrl))
                        .setPosition(segment.start)
                        .setLength(segment.length)
                        .setKey(representationHolder.getCacheKey()).build();

        // load reads the bytes in the DataSpec through dataSource and passes them to
        // chunkExtractorWrapper, which parses the initialization data.
        new InitializationChunk(dataSource, dataSpec, representationHolder.format, 0, null, chunkExtractorWrapper)
                .load();

    }

    /** The fmt chunk values readWavHeader returns (ExoPlayer's WavHeader is not public). */
    public static final class WavHeader {
        public final int numChannels;
        public final int frameRateHz;
        public final int averageBytesPerSecond;
        public final int blockAlignment;
        public final int bitsPerSample;
        /**
         * Holds the encoding constant chosen in readWavHeader, which returns null rather than a
         * header whose encoding is 0.
         */
        public final int encoding;

        public WavHeader(int numChannels, int frameRateHz, int averageBytesPerSecond,
                         int blockAlignment, int bitsPerSample, int encoding) {
            this.numChannels = numChannels;
            this.frameRateHz = frameRateHz;
            this.averageBytesPerSecond = averageBytesPerSecond;
            this.blockAlignment = blockAlignment;
            this.bitsPerSample = bitsPerSample;
            this.encoding = encoding;
        }
    }

    /** A RIFF chunk's id and size (ExoPlayer's WavHeaderReader.ChunkHeader is not public). */
    private static final class ChunkHeader {
        final int id;
        /**
         * The little-endian length of the chunk body, not counting the 8-byte header;
         * readWavHeader skips exactly this many bytes to reach the next chunk.
         */
        final long size;

        private ChunkHeader(int id, long size) {
            this.id = id;
            this.size = size;
        }

        /** Peeks the 8-byte chunk header at the input's peek position. */
        static ChunkHeader peek(ExtractorInput input, ParsableByteArray scratch) throws IOException {
            // peekFully moves the peek position forward by 8, so each later peek reads the
            // following chunk while the read position stays put.
            input.peekFully(scratch.getData(), 0, 8);
            scratch.setPosition(0);
            // The id is read big-endian, so its four bytes compare against one int, while the size
            // is little-endian.
            return new ChunkHeader(scratch.readInt(), scratch.readLittleEndianUnsignedInt());
        }
    }

    // from WavHeaderReader
    public static WavHeader readWavHeader(ExtractorInput input)
            throws IOException, InterruptedException {
        // Only peeks, so the read position stays where it was and the peek position ends just past
        // the fmt chunk. Returns null for non-RIFF or non-WAVE input and for unsupported
        // encodings, and throws ParserException when the block alignment does not match.
        Objects.requireNonNull(input);

        ParsableByteArray scratch = new ParsableByteArray(16);
        // The file must start with a RIFF chunk.
        ChunkHeader chunkHeader = ChunkHeader.peek(input, scratch);
        if (chunkHeader.id != 1380533830) { // "RIFF"
            return null;
        }
        // The four bytes after the RIFF header hold the form type.
        input.peekFully(scratch.getData(), 0, 4, false);
        scratch.setPosition(0);
        int riffFormat = scratch.readInt();
        if (riffFormat != 1463899717) { // "WAVE"
            Log.e("WavHeaderReader", "Unsupported RIFF format: " + riffFormat);
            return null;
        }

        // Skip all chunks until we hit the format chunk.
        chunkHeader = ChunkHeader.peek(input, scratch);
        // The loop stops only at a fmt chunk. If the input ends first, the peek throws instead.
        while (chunkHeader.id != 1718449184) { // "fmt "
            input.advancePeekPosition((int) chunkHeader.size, false);
            chunkHeader = ChunkHeader.peek(input, scratch);
        }
        // The fmt body must hold at least the 16 bytes read below; if not, IllegalStateException
        // is thrown.
        Assertions.checkState(chunkHeader.size >= 16);
        input.peekFully(scratch.getData(), 0, 16, false);
        scratch.setPosition(0);

        int type = scratch.readLittleEndianUnsignedShort();
        int channelCount = scratch.readLittleEndianUnsignedShort();
        int frameRateHz = scratch.readLittleEndianUnsignedIntToInt();
        int averageBytesPerSecond = scratch.readLittleEndianUnsignedIntToInt();
        int blockAlignment = scratch.readLittleEndianUnsignedShort();
        int bitsPerSample = scratch.readLittleEndianUnsignedShort();
        // Example: 2 channels at 16 bits give 2 * 16 / 8 = 4 bytes per block.
        int expectedBlockAlignment = channelCount * bitsPerSample / 8;
        if (blockAlignment != expectedBlockAlignment) {
            throw new ParserException("Expected block alignment: " + expectedBlockAlignment + "; got: "
                    + blockAlignment);
        }

        // 0 marks an unsupported encoding.
        int encoding;
        // Types 1 and 65534 take their encoding from the bit depth, type 3 is accepted only at 32
        // bits, types 6 and 7 map to fixed constants, and any other type gives 0.
        switch (type) {
            case 1:
                encoding = Util.getPcmEncoding(bitsPerSample);
                break;
            case 3:
                encoding = bitsPerSample == 32 ? 4 : 0;
                break;
            case 6:
                encoding = 536870912;
                break;
            case 7:
                encoding = 268435456;
                break;
            case 65534:
                encoding = Util.getPcmEncoding(bitsPerSample);
                break;
            default:
                encoding = 0;
                break;
        }

        if (encoding == 0) {
            Log.e("WavHeaderReader", "Unsupported WAV format: " + bitsPerSample + " bit/sample, type "
                    + type);
            return null;
        }

        // If present, skip extensionSize, validBitsPerSample, channelMask, subFormatGuid, etc...
        input.advancePeekPosition((int) chunkHeader.size - 16, false);
        return new WavHeader(channelCount, frameRateHz, averageBytesPerSecond, blockAlignment,
                bitsPerSample, encoding);
    }

    /**
     * Returns -1 when the table has not been created or no row matches feature and instanceUid,
     * and the stored version otherwise. try-with-resources closes the cursor on every path.
     */
    public static int loadVersion(SQLiteDatabase database, int feature, String instanceUid) throws DatabaseIOException {
        try {
            if (!tableExists(database, "ExoPlayerVersions")) {
                return -1;
            }
            try (Cursor cursor = database.query(/* table= */ "ExoPlayerVersions",
                    /* columns= */ new String[]{"version"},
                    /* selection= */ "feature = ? AND instance_uid = ?",
                    /* selectionArgs= */ new String[]{Integer.toString(feature), instanceUid},
                    /* groupBy= */ null,
                    /* having= */ null,
                    /* orderBy= */ null
            )) {
                if (cursor.getCount() == 0) {
                    return -1;
                }
                // saveVersion's primary key allows at most one matching row, so the first row is
                // the answer.
                cursor.moveToNext();
                return cursor.getInt(0);
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Returns false for null, for non-content schemes and for any authority other than the media
     * store's.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null
                && "content".equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Counts sqlite_master rows whose tbl_name matches. Indexes on the table also carry that name,
     * but only a count above 0 matters here.
     */
    public static boolean tableExists(SQLiteDatabase database, String tableName) {
        return DatabaseUtils.queryNumEntries(database, /* table= */ "sqlite_master",
                /* selection= */ "tbl_name = ?",
                /* selectionArgs= */ new String[]{tableName}
        ) > 0;
    }

    /**
     * Counts the bits needed to write a positive value. Example: 5 is 101 in binary, so the result
     * is 3. Zero and negative values give 0 because the loop needs value > 0.
     */
    public static int bitLength(int value) {
        int bitLength = 0;
        while (value > 0) {
            bitLength++;
            value >>>= 1;
        }
        return bitLength;
    }

    /**
     * A null stream gives UNKNOWN without any parser being asked.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream is,
                                                           ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // mark is called on every path, so a stream that reports no mark support is replaced by
        // RecyclableBufferedInputStream first.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the current position.
        is.mark(MARK_POSITION);

        // The parsers start reading at the mark just set.
        return getImageTypeFromParsers(parsers, is);
    }

    /**
     * Tries the parsers in list order, and the caller must have marked is beforehand. After each
     * attempt reset rewinds to the mark, so the next parser and the caller start from the same
     * byte. The first result that is not UNKNOWN wins, and an empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(List<ImageHeaderParser> parsers, InputStream is)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.getType(is);
            is.reset();
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Mirrors getImageType for orientation: a null stream gives UNKNOWN_ORIENTATION, a stream
     * without mark support is wrapped, and the stream is marked before the parsers run.
     */
    public static int getImageOrientation(List<ImageHeaderParser> parsers, InputStream is,
                                          ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(MARK_POSITION);

        return getOrientationFromParsers(parsers, is, byteArrayPool);
    }

    /**
     * The mark read limit: parsers may read up to 5 * 1024 * 1024 = 5,242,880 bytes and reset can
     * still return to the mark.
     */
    private static final int MARK_POSITION = 5 * 1024 * 1024;

    /**
     * Same loop as getImageTypeFromParsers. It returns the first orientation that is not
     * UNKNOWN_ORIENTATION and resets the stream after each parser.
     */
    public static int getOrientationFromParsers(List<ImageHeaderParser> parsers, InputStream is,
                                                ArrayPool byteArrayPool)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int orientation = parser.getOrientation(is, byteArrayPool);
            is.reset();
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Returned when no PCR is read. It equals Long.MIN_VALUE + 1.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Reads the PCR base of the transport stream packet at {@code startOfPacket} if it belongs to
     * {@code pcrPid} and carries one, else returns {@link #TIME_UNSET}.
     */
    public static long readPcrFromPacket(ParsableByteArray packetBuffer, int startOfPacket, int pcrPid) {
        packetBuffer.setPosition(startOfPacket);
        // The 4-byte header plus the adaptation field length byte need at least 5 bytes.
        if (packetBuffer.bytesLeft() < 5) {
            return TIME_UNSET;
        }
        int tsPacketHeader = packetBuffer.readInt();
        // Transport error indicator.
        if ((tsPacketHeader & 0x800000) != 0) {
            return TIME_UNSET;
        }
        // The mask keeps the 13 PID bits that follow the first byte and three flag bits, and the
        // shift drops the low byte.
        int pid = (tsPacketHeader & 0x1FFF00) >> 8;
        if (pid != pcrPid) {
            return TIME_UNSET;
        }
        boolean adaptationFieldExists = (tsPacketHeader & 0x20) != 0;
        if (!adaptationFieldExists) {
            return TIME_UNSET;
        }
        int adaptationFieldLength = packetBuffer.readUnsignedByte();
        // Seven bytes are needed for the flags byte and the 6 PCR bytes.
        if (adaptationFieldLength >= 7 && packetBuffer.bytesLeft() >= 7) {
            int flags = packetBuffer.readUnsignedByte();
            boolean pcrFlagSet = (flags & 0x10) == 0x10;
            if (pcrFlagSet) {
                byte[] pcrBytes = new byte[6];
                packetBuffer.readBytes(pcrBytes, 0, 6);
                // Joins the first 33 bits of the six bytes, taking 8 + 8 + 8 + 8 + 1; the rest of
                // the bytes is dropped. Example: the bytes 00 00 00 01 80 .. give (1 << 1) | (0x80
                // >> 7) = 3.
                return (pcrBytes[0] & 0xFFL) << 25
                        | (pcrBytes[1] & 0xFFL) << 17
                        | (pcrBytes[2] & 0xFFL) << 9
                        | (pcrBytes[3] & 0xFFL) << 1
                        | (pcrBytes[4] & 0xFFL) >> 7;
            }
        }
        return TIME_UNSET;
    }

    public static void setCsdBuffers(MediaFormat format, List<byte[]> csdBuffers) {
        // Keys follow list order as csd-0, csd-1 and so on. ByteBuffer.wrap shares each array
        // instead of copying it.
        for (int i = 0; i < csdBuffers.size(); i++) {
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers.get(i)));
        }
    }

}
