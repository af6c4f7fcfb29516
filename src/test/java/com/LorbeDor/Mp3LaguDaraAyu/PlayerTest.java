package com.LorbeDor.Mp3LaguDaraAyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.LorbeDor.Mp3LaguDaraAyu.StartApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import app.network.ApiClient;
import app.player.ui.SeekBarProgressListener;
import com.LorbeDor.Mp3LaguDaraAyu.activity.PlayerNewActivity;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;
import com.LorbeDor.Mp3LaguDaraAyu.models.song.SongPlayer;
import com.LorbeDor.Mp3LaguDaraAyu.services.MusicPlayerService;
import com.google.android.exoplayer2.C;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** MusicPlayerService plays a SongPlayer, PlayerNewActivity drives it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private ServiceController<MusicPlayerService> service;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 10; i++) server.enqueue(new MockResponse());
        server.start();
        ApiClient.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        server.shutdown();
        DefaultContextExtKt.stopKoin();
    }

    private static Song song(String id, String url) {
        // Through Gson, as the server's songs come, so that it carries a lyric
        return new Gson().fromJson("{id:'" + id + "',title:'Title " + id + "',artist:'Artist " + id
                + "',url:'" + url + "',lyric:'la <b>" + id + "</b>'}", Song.class);
    }

    // As HomeActivity.playSong: the SongPlayer as extra "songPlayer", no action
    private void play(int position, Song... songs) {
        ArrayList<Song> list = new ArrayList<>(java.util.Arrays.asList(songs));
        Intent intent = new Intent(context, MusicPlayerService.class).putExtra("songPlayer", new SongPlayer(position, list));
        service = Robolectric.buildService(MusicPlayerService.class, intent).create().startCommand(0, 1);
        idle();
    }

    private void action(String action) {
        service.withIntent(new Intent(context, MusicPlayerService.class).setAction(action)).startCommand(0, 2);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static Song[] three() {
        return new Song[]{song("a", "file:///a.mp3"), song("b", "file:///b.mp3"), song("c", "file:///c.mp3")};
    }

    @Test
    public void serviceStartsTheListAtThePositionInTheForeground() {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("repeat", 1).apply();
        play(1, three());
        assertEquals(3, MusicPlayerService.getExoPlayer().getMediaItemCount());
        assertEquals(1, MusicPlayerService.getExoPlayer().getCurrentWindowIndex());
        assertEquals("file:///b.mp3", MusicPlayerService.getExoPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(MusicPlayerService.getExoPlayer().getPlayWhenReady());
        assertEquals(1, MusicPlayerService.getExoPlayer().getRepeatMode());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Title b", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Artist b", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void screenShowsTheSongAndItsControlsDriveTheService() {
        play(0, three());
        PlayerNewActivity activity = Robolectric.buildActivity(PlayerNewActivity.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Title a", ((TextView) activity.findViewById(R.id.tvSongTitle)).getText().toString());
        assertEquals("Artist a", ((TextView) activity.findViewById(R.id.tvSongArtist)).getText().toString());
        assertEquals("00:00:00", ((TextView) activity.findViewById(R.id.tvElapsed)).getText().toString());

        activity.findViewById(R.id.btnNext).performClick();
        deliver(activity);
        assertEquals("Title b", ((TextView) activity.findViewById(R.id.tvSongTitle)).getText().toString());
        // The two pages: picture page and lyric page of the new song
        assertEquals("Artist b", ((TextView) activity.findViewById(R.id.tvArtist)).getText().toString());
        assertEquals("la b", ((TextView) activity.findViewById(R.id.tvLyric)).getText().toString());
        activity.findViewById(R.id.btnPrevious).performClick();
        deliver(activity);
        assertEquals("Artist a", ((TextView) activity.findViewById(R.id.tvSongArtist)).getText().toString());
        activity.findViewById(R.id.btnPlay).performClick();
        deliver(activity);
        assertFalse(MusicPlayerService.getExoPlayer().getPlayWhenReady());
        activity.findViewById(R.id.btnRepeat).performClick();
        assertEquals(0, MusicPlayerService.getExoPlayer().getRepeatMode());
    }

    @Test
    public void guideIsNotShownAgain() {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("hasGuideLyric", true).apply();
        play(0, three());
        Robolectric.buildActivity(PlayerNewActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // The listeners start the service with an action; Robolectric only records that
    private void deliver(PlayerNewActivity activity) {
        service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 3);
        idle();
    }

    @Test
    public void repeatCyclesAndIsSaved() {
        play(0, three());
        PlayerNewActivity activity = Robolectric.buildActivity(PlayerNewActivity.class).setup().get();
        int[] expected = {0, 1, 2, 0};
        for (int mode : expected) {
            activity.findViewById(R.id.btnRepeat).performClick();
            assertEquals(mode, context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("repeat", -1));
            assertEquals(mode, MusicPlayerService.getExoPlayer().getRepeatMode());
        }
    }

    @Test
    public void seekPercentGoesToThatShareOfTheSong() throws Exception {
        play(0, song("w", wav(10).toURI().toString()));
        waitFor(() -> MusicPlayerService.getExoPlayer().getDuration() != C.TIME_UNSET);
        long duration = MusicPlayerService.getExoPlayer().getDuration();
        assertEquals(10000, duration, 50);
        new SeekBarProgressListener().onProgressChanged(new SeekBar(context), 40, true);
        assertEquals(duration * 40 / 100, MusicPlayerService.getExoPlayer().getCurrentPosition());
        new SeekBarProgressListener().onProgressChanged(new SeekBar(context), 90, false);
        assertEquals(duration * 40 / 100, MusicPlayerService.getExoPlayer().getCurrentPosition());
    }

    // Silent 8 kHz mono 16-bit PCM WAV of the given seconds
    private File wav(int seconds) throws Exception {
        int data = 8000 * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        File file = new File(context.getCacheDir(), "silence.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    @Test
    public void intentActionsMoveAndToggle() {
        play(1, three());
        action("action.ACTION_NEXT");
        assertEquals(2, MusicPlayerService.getExoPlayer().getCurrentWindowIndex());
        action("action.ACTION_PREVIOUS");
        action("action.ACTION_PREVIOUS");
        assertEquals(0, MusicPlayerService.getExoPlayer().getCurrentWindowIndex());
        action("action.ACTION_TOGGLE");
        assertFalse(MusicPlayerService.getExoPlayer().getPlayWhenReady());
        action("action.ACTION_TOGGLE");
        assertTrue(MusicPlayerService.getExoPlayer().getPlayWhenReady());
        assertEquals("Title a", shadowOf(service.get()).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void eachStartedSongIsCountedOnceWithItsId() throws Exception {
        ApiClient.accessToken = "token-9";
        play(0, three());
        action("action.ACTION_NEXT");
        action("action.ACTION_TOGGLE");
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("PATCH", request.getMethod());
            assertEquals("token-9", request.getHeader("access-token"));
            paths.add(request.getPath());
        }
        paths.sort(null);
        assertEquals("[/api/musics/counterViews?id=a, /api/musics/counterViews?id=b]", paths.toString());
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }
}
