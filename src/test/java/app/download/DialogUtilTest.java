/*
 * Unit tests for DialogUtil's static helpers under Robolectric: PSSH atom building and parsing,
 * lacing values, CEA caption SEI delivery to several tracks, WAV header reading, transport stream
 * PCR reading, a version table in SQLite, image type detection through Glide's header parsers, and
 * duration formatting. Each test builds its input bytes by hand. It checks the decoded values, or
 * the null or TIME_UNSET results for inputs that do not qualify.
 */
package app.download;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * Used only as the system id that parsing must hand back.
     */
    private static final UUID SCHEME = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    @Test
    public void psshAtomBuiltAndParsedBack() {
        // A version 0 atom has 32 bytes before its data: 4 size, 4 type, 4 version and flags, 16
        // system id and 4 data size. So 32 + 3 = 35.
        byte[] v0 = DialogUtil.buildPsshAtom(SCHEME, new byte[]{1, 2, 3});
        assertEquals(35, v0.length);
        assertEquals(SCHEME, DialogUtil.parsePsshUuid(v0));
        // Version 1 adds a 4-byte key id count and 16 bytes per key id: 32 + 4 + 16 + 10 = 62.
        // Byte 8 holds the version.
        byte[] v1 = DialogUtil.buildPsshAtomWithKeyIds(SCHEME, new UUID[]{UUID.randomUUID()}, new byte[10]);
        assertEquals(62, v1.length);
        assertEquals(1, v1[8]);
        assertEquals(SCHEME, DialogUtil.parsePsshUuid(v1));
        v0[3]++; // declared size no longer matches
        assertNull(DialogUtil.parsePsshUuid(v0));
        assertNull(DialogUtil.parsePsshUuid(new byte[20]));
    }

    /** Keeps what each track output was given. */
    private static class RecordingOutput implements TrackOutput {
        byte[] data = new byte[0];
        /**
         * Stays -1 until sampleMetadata runs, so an output that never got a sample fails the
         * checks.
         */
        long timeUs = -1;
        int flags = -1;

        @Override public void format(Format format) {}

        @Override public int sampleData(DataReader input, int length, boolean allowEnd, int part) {
            // Throws if called, so the test fails if the helper feeds data through this overload
            // instead of the ParsableByteArray one.
            throw new UnsupportedOperationException();
        }

        @Override public void sampleData(ParsableByteArray source, int length, int part) {
            data = new byte[length];
            source.readBytes(data, 0, length);
        }

        @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData c) {
            this.timeUs = timeUs;
            this.flags = flags;
        }
    }

    @Test
    public void lacingValuesAndCeaCaptionReachEveryOutput() {
        // Each 255 byte adds 255 and continues; the first smaller byte adds itself and ends the
        // value. So 255 + 255 + 10 = 520.
        assertEquals(520, DialogUtil.readLacingValue(new ParsableByteArray(new byte[]{(byte) 255, (byte) 255, 10})));
        // A run of 255 with no ending byte gives -1.
        assertEquals(-1, DialogUtil.readLacingValue(new ParsableByteArray(new byte[]{(byte) 255})));
        byte[] triplets = {(byte) 0xFC, 0x14, 0x20, (byte) 0xFC, 0x41, 0x42};
        // Sized to fit exactly: 5 leading bytes, the 4-byte identifier, 3 more bytes, the two
        // 3-byte triplets and a final byte, 19 in all.
        ByteBuffer sei = ByteBuffer.allocate(19);
        sei.put(new byte[]{4, 16, (byte) 0xB5, 0, 0x31}).putInt(0x47413934) // type, size, country, provider, "GA94"
                .put(new byte[]{3, 0x42, (byte) 0xFF}).put(triplets).put((byte) 0x80);
        RecordingOutput a = new RecordingOutput();
        RecordingOutput b = new RecordingOutput();
        // Two outputs are checked, so the same caption bytes, timestamp and key-frame flag must
        // reach every track, not just the first.
        DialogUtil.consumeCeaSei(1234L, new ParsableByteArray(sei.array()), new TrackOutput[]{a, b});
        for (RecordingOutput out : Arrays.asList(a, b)) {
            assertArrayEquals(triplets, out.data);
            assertEquals(1234L, out.timeUs);
            assertEquals(C.BUFFER_FLAG_KEY_FRAME, out.flags);
        }
    }

    /**
     * Builds a 46-byte little-endian WAV: the given RIFF tag and size, WAVE, then a 2-byte JUNK
     * chunk the reader must get past. A 16-byte fmt chunk follows with format 1, 2 channels, 44100
     * Hz, 176400 bytes per second, the given block alignment and 16 bits per sample.
     */
    private static byte[] wav(String riff, int blockAlignment) {
        ByteBuffer b = ByteBuffer.allocate(46).order(ByteOrder.LITTLE_ENDIAN);
        b.put(riff.getBytes()).putInt(38).put("WAVEJUNK".getBytes()).putInt(2).putShort((short) 0);
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(44100)
                .putInt(176400).putShort((short) blockAlignment).putShort((short) 16);
        return b.array();
    }

    /**
     * Opens the bytes as a data source and wraps it as extractor input starting at position 0,
     * with the array's length.
     */
    private static DialogUtil.WavHeader readWav(byte[] bytes) throws Exception {
        ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        source.open(new DataSpec(Uri.EMPTY));
        return DialogUtil.readWavHeader(new DefaultExtractorInput(source, 0, bytes.length));
    }

    @Test
    public void wavHeaderRead() throws Exception {
        // 2 channels of 16 bits make a 4-byte block, the consistent case.
        DialogUtil.WavHeader header = readWav(wav("RIFF", 4));
        assertEquals(2, header.numChannels);
        assertEquals(44100, header.frameRateHz);
        assertEquals(4, header.blockAlignment);
        assertEquals(C.ENCODING_PCM_16BIT, header.encoding);
        // A RIFX tag gives null rather than an exception.
        assertNull(readWav(wav("RIFX", 4)));
        // A 3-byte block does not match 2 channels of 16 bits, and that mismatch throws.
        assertThrows(ParserException.class, () -> readWav(wav("RIFF", 3)));
    }

    @Test
    public void pcrReadAndAbsent() {
        byte[] packet = {0x47, 0x41, 0x00, 0x30, 7, 0x10, 0x12, 0x34, 0x56, 0x78, (byte) 0x80, 0};
        ParsableByteArray buffer = new ParsableByteArray(packet);
        // A value comes back only when the packet's PID is 0x100 and its PCR flag is set. The
        // lines below break each condition in turn.
        assertEquals(0x2468ACF1L, DialogUtil.readPcrFromPacket(buffer, 0, 0x100));
        assertEquals(C.TIME_UNSET, DialogUtil.readPcrFromPacket(buffer, 0, 0x101)); // other PID
        // Starting at offset 8 leaves 4 of the 12 bytes, too few for a PCR.
        assertEquals(C.TIME_UNSET, DialogUtil.readPcrFromPacket(buffer, 8, 0x100)); // too short
        packet[5] = 0; // no PCR flag
        assertEquals(C.TIME_UNSET, DialogUtil.readPcrFromPacket(new ParsableByteArray(packet), 0, 0x100));
    }

    @Test
    public void versionTableSavedAndLoaded() throws Exception {
        // A null path gives an in-memory database, so each run starts empty.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // A missing row reads as -1.
        assertEquals(-1, DialogUtil.loadVersion(db, 0, "uid"));
        DialogUtil.saveVersion(db, 0, "uid", 3);
        // The later save wins when the version is loaded: 5, not 3.
        DialogUtil.saveVersion(db, 0, "uid", 5);
        assertEquals(5, DialogUtil.loadVersion(db, 0, "uid"));
        // Rows are matched by uid, so another uid still finds nothing.
        assertEquals(-1, DialogUtil.loadVersion(db, 0, "other"));
        db.close();
    }

    @Test
    public void imageTypeFromPngBytes() throws Exception {
        // The PNG signature, then an IHDR chunk declaring length 13, width and height 1, bit depth
        // 8 and color type 2. The buffer stops at 26 bytes, short of the whole chunk, and
        // detection must still succeed.
        ByteBuffer png = ByteBuffer.allocate(26).put(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        png.putInt(13).put("IHDR".getBytes()).putInt(1).putInt(1).put((byte) 8).put((byte) 2);
        // Refuses mark and reset, so detection is tested on a stream that cannot be rewound that
        // way.
        FilterInputStream noMark = new FilterInputStream(new ByteArrayInputStream(png.array())) {
            @Override public boolean markSupported() { return false; }
        };
        assertEquals(ImageHeaderParser.ImageType.PNG, DialogUtil.getImageType(
                Collections.singletonList(new DefaultImageHeaderParser()), noMark, new LruArrayPool()));
    }

    @Test
    public void formatDuration() {
        // 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s.
        assertEquals("01:02:05", DialogUtil.formatDuration(3_725_000L));
        // 360,000,000 ms is 100 h; the hours field is neither wrapped nor limited to two digits.
        assertEquals("100:00:00", DialogUtil.formatDuration(360_000_000L));
    }
}
