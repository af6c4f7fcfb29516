/*
 * Runs the song-list API built by ApiClient against a MockWebServer under Robolectric to check how
 * cached answers are used. setUp points ApiClient's static base URL and token at the mock server.
 * fetch builds the API with a max-age of 0 and reads the parsed song list. The first test fills
 * the cache while online, then marks the active network disconnected through the connectivity
 * shadow and expects the cached list while the server sees no second request. The second test
 * expects every online call to reach the server and to carry no Cache-Control request header.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ApiClient's client answers from the cache when the network is gone. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheInterceptorTest {
    /**
     * Sent as the packageName query parameter; the first test checks it in the recorded path.
     */
    private static final String PACKAGE = "com.LorbeDor.Mp3LaguDaraAyu";
    /**
     * JUnit creates a new test instance per test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // baseUrl and accessToken are static, so they must be set before createApi is called in
        // each test.
        ApiClient.baseUrl = server.url("/").toString();
        ApiClient.accessToken = "token-1";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A one-element JSON array; the lyric keeps its markup so the test can check that it comes
     * through parsing unchanged.
     */
    private static String songs(String title) {
        return "[{\"id\":\"1\",\"title\":\"" + title + "\",\"artist\":\"Rina\",\"img\":\"http://x.invalid/1.png\","
                + "\"url\":\"http://x.invalid/1.mp3\",\"lyric\":\"one<br/>two\"}]";
    }

    private static List<Song> fetch() throws Exception {
        // max-age 0: the cached answer is stale at once, so only the offline rewrite may serve it
        return ApiClient.createApi(0).getAudios(ApiClient.accessToken, PACKAGE).execute().body();
    }

    @Test
    public void cachedAnswerIsServedWhenTheNetworkIsGone() throws Exception {
        server.enqueue(new MockResponse().setBody(songs("Cached")));
        List<Song> online = fetch();
        assertEquals("Cached", online.get(0).getTitle());
        assertEquals("one<br/>two", online.get(0).getLyric());
        // takeRequest returns the earliest recorded request, the one made by the online fetch.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/apps/audios?packageName=" + PACKAGE, request.getPath());
        assertEquals("token-1", request.getHeader("access-token"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow now reports the active network as DISCONNECTED, which is the state the
        // offline branch has to see.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // "Fresh" is queued as bait: if the call reached the server the title would change, and
        // the request count of 1 below shows it did not.
        server.enqueue(new MockResponse().setBody(songs("Fresh")));

        assertEquals("Cached", fetch().get(0).getTitle());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void requestPassesThroughToTheServerWhenOnline() throws Exception {
        server.enqueue(new MockResponse().setBody(songs("First")));
        server.enqueue(new MockResponse().setBody(songs("Second")));

        assertEquals("First", fetch().get(0).getTitle());
        assertEquals("Second", fetch().get(0).getTitle());
        assertEquals(2, server.getRequestCount());
        // Discards the first recorded request so the next takeRequest returns the second.
        server.takeRequest();
        assertNull(server.takeRequest().getHeader("Cache-Control"));
    }
}
